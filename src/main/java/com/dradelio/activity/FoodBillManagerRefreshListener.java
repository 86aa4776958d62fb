package com.dradelio.activity;

import android.support.v4.widget.bh;

class FoodBillManagerRefreshListener implements bh
{
	final FoodBillManagerActivity activity;

	FoodBillManagerRefreshListener(FoodBillManagerActivity activity2)
	{
		activity = activity2;
	}

	@Override
	public void a()
	{
		activity.isEnd = false;
		activity.page = 1;
		activity.loadFoodBill(false);
	}
}
