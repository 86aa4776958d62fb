/*
 * Opens the order detail screen for a tapped food order row. It passes that order's info id, as a
 * string, under the goodsMerId extra.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

import com.dradelio.view.dialog.ItemClickListener;

//	对封装好的组件做点击监听；
class FoodBillAllItemClickListener implements ItemClickListener
{
	final FoodBillAllActivity activity;

	FoodBillAllItemClickListener(FoodBillAllActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, String data)
	{
		// The adapter position indexes foodOrders, so both must list the orders in the same order.
		int position = activity.foodBillRecyclerView.getRecyclerView().getChildAdapterPosition(view);
		Intent i = new Intent(activity.activityContext, OrderDetailStatActivity.class);
		i.putExtra("goodsMerId", "" + activity.foodOrders.get(position).getOrderInfoId());
		activity.startActivity(i);
	}
}
