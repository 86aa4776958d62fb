/*
 * Pull-to-refresh for the food bill list. It clears isFoodBillEnd and sets foodBillPage back to 1
 * before loading, so paging restarts from the first page.
 */
package com.dradelio.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class FoodBillAllRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final FoodBillAllActivity activity;

	FoodBillAllRefreshListener(FoodBillAllActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		activity.isFoodBillEnd = false;
		activity.foodBillPage = 1;
		activity.loadFoodBill(false);
	}
}
