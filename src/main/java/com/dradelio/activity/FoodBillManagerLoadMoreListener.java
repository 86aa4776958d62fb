package com.dradelio.activity;

import com.malinskiy.superrecyclerview.a_2;

class FoodBillManagerLoadMoreListener implements a_2
{
	final FoodBillManagerActivity activity;

	FoodBillManagerLoadMoreListener(FoodBillManagerActivity activity2)
	{
		activity = activity2;
	}

	@Override
	public void a(int arg0, int arg1, int arg2)
	{
		//		if end; not load more;
		if (!activity.isEnd)
			activity.loadFoodBill(false);
		else
			activity.orderRecyclerView.a();
	}
}
