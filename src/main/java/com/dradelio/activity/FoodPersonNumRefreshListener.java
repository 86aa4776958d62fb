package com.dradelio.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class FoodPersonNumRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final FoodPersonNumActivity activity;

	FoodPersonNumRefreshListener(FoodPersonNumActivity activity2)
	{
		activity = activity2;
	}

	@Override
	public void onRefresh()
	{
		activity.loadPersonNum(false);
	}
}
