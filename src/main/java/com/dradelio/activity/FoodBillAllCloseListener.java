/*
 * Click listener that closes the food bill activity by calling finish on it, which ends that
 * screen.
 */
package com.dradelio.activity;

import android.view.View;

/*************** 事件点击事件 ***************/
class FoodBillAllCloseListener implements View.OnClickListener
{
	final FoodBillAllActivity activity;

	FoodBillAllCloseListener(FoodBillAllActivity activity)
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
