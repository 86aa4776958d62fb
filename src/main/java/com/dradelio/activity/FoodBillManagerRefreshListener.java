package com.dradelio.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class FoodBillManagerRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final FoodBillManagerActivity activity;

	FoodBillManagerRefreshListener(FoodBillManagerActivity activity2)
	{
		activity = activity2;
	}

	@Override
	public void onRefresh()
	{
		activity.isEnd = false;
		activity.page = 1;
		activity.loadFoodBill(false);
	}
}
