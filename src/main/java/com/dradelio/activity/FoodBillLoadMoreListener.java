package com.dradelio.activity;

import com.malinskiy.superrecyclerview.a_2;

class FoodBillLoadMoreListener implements a_2
{
	final FoodBillActivity activity;

	FoodBillLoadMoreListener(FoodBillActivity activity2)
	{
		activity = activity2;
	}

	@Override
	public void a(int arg0, int arg1, int arg2)
	{
		//		if end; not load more;
		if (activity.orderListEnded || activity.orderPageNum == 1)
			activity.orderListView.a();
		else
			activity.loadOrders(false);
	}
}
