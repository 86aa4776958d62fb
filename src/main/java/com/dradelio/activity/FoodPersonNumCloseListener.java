/*
 * Click listener that closes the person count activity by calling finish on it, which ends that
 * screen.
 */
package com.dradelio.activity;

import android.view.View;

/*************** 事件点击事件 ***************/
class FoodPersonNumCloseListener implements View.OnClickListener
{
	final FoodPersonNumActivity activity;

	FoodPersonNumCloseListener(FoodPersonNumActivity activity)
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
