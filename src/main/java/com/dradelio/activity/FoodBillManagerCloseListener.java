/*
 * Click listener that closes the food bill manager activity by calling finish on it, which ends
 * that screen.
 */
package com.dradelio.activity;

import android.view.View;

/*************** 事件点击事件 ***************/
class FoodBillManagerCloseListener implements View.OnClickListener
{
	final FoodBillManagerActivity activity;

	FoodBillManagerCloseListener(FoodBillManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// 退出当前activity
		activity.finish();
	}
}
