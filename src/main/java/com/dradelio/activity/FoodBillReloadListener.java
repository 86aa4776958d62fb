package com.dradelio.activity;

import android.support.v4.widget.bh;

class FoodBillReloadListener implements bh
{
	final FoodBillActivity activity;

	FoodBillReloadListener(FoodBillActivity activity2)
	{
		activity = activity2;
	}

	@Override
	public void a()
	{
		activity.orderListEnded = false;
		activity.orderPageNum = 1;
		activity.loadOrders(false);
	}
}
