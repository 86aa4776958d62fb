/*
 * Item click listener for the FoodPersonNumActivity list. Its onItemClick body is empty, so
 * tapping a row changes no state.
 */
package com.dradelio.activity;

import android.view.View;

import com.dradelio.view.dialog.ItemClickListener;

//	对封装好的组件做点击监听；
class FoodPersonNumItemClickListener implements ItemClickListener
{
	final FoodPersonNumActivity activity;

	FoodPersonNumItemClickListener(FoodPersonNumActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, String data)
	{
	}
}
