/*
 * Item tap handler for the manager's order list. It resolves the tapped view to its adapter
 * position within orderRecyclerView.
 */
package com.dradelio.activity;

import android.view.View;

import com.dradelio.view.dialog.ItemClickListener;

//	对封装好的组件做点击监听；
class FoodBillManagerItemClickListener implements ItemClickListener
{
	final FoodBillManagerActivity activity;

	FoodBillManagerItemClickListener(FoodBillManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, String data)
	{
		int position = activity.orderRecyclerView.getRecyclerView().getChildAdapterPosition(view);
	}
}
