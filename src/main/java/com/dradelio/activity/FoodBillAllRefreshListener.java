package com.dradelio.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class FoodBillAllRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final FoodBillAllActivity activity;

	FoodBillAllRefreshListener(FoodBillAllActivity activity2)
	{
		activity = activity2;
	}

	@Override
	public void onRefresh()
	{
		activity.isFoodBillEnd = false;
		activity.foodBillPage = 1;
		activity.loadFoodBill(false);
	}
}
