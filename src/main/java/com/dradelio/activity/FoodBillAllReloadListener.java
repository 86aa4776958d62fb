package com.dradelio.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class FoodBillAllReloadListener implements SwipeRefreshLayout.OnRefreshListener
{
	final FoodBillAllActivity activity;

	FoodBillAllReloadListener(FoodBillAllActivity activity2)
	{
		activity = activity2;
	}

	@Override
	public void onRefresh()
	{
		activity.isBankBillEnd = false;
		activity.bankBillPage = 1;
		activity.loadBankBill(false);
	}
}
