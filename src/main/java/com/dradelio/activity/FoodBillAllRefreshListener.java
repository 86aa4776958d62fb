package com.dradelio.activity;

import android.support.v4.widget.bh;

class FoodBillAllRefreshListener implements bh
{
	final FoodBillAllActivity activity;

	FoodBillAllRefreshListener(FoodBillAllActivity activity2)
	{
		activity = activity2;
	}

	@Override
	public void a()
	{
		activity.isFoodBillEnd = false;
		activity.foodBillPage = 1;
		activity.loadFoodBill(false);
	}
}
