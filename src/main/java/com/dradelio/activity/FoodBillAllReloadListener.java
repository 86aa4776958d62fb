package com.dradelio.activity;

import android.support.v4.widget.bh;

class FoodBillAllReloadListener implements bh
{
	final FoodBillAllActivity activity;

	FoodBillAllReloadListener(FoodBillAllActivity activity2)
	{
		activity = activity2;
	}

	@Override
	public void a()
	{
		activity.isBankBillEnd = false;
		activity.bankBillPage = 1;
		activity.loadBankBill(false);
	}
}
