package com.dradelio.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class FoodPersonNumRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final FoodPersonNumActivity activity;

	FoodPersonNumRefreshListener(FoodPersonNumActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		activity.loadPersonNum(false);
	}
}
