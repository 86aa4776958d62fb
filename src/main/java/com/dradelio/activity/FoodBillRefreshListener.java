package com.dradelio.activity;

import android.support.v4.widget.bh;

/******************** 事件监听器 *******************/

class FoodBillRefreshListener implements bh
{
	final FoodBillActivity activity;

	FoodBillRefreshListener(FoodBillActivity activity2)
	{
		activity = activity2;
	}

	//	刷新前的处理；
	@Override
	public void a()
	{
		activity.unclaimedListEnded = false;
		activity.unclaimedPageNum = 1;
		activity.loadUnclaimedOrders(false);
	}
}
