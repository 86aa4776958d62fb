/*
 * Pull-to-refresh for the order list. It clears orderListEnded and sets orderPageNum to 1, then
 * reloads from the first page.
 */
package com.dradelio.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class FoodBillReloadListener implements SwipeRefreshLayout.OnRefreshListener
{
	final FoodBillActivity activity;

	FoodBillReloadListener(FoodBillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		activity.orderListEnded = false;
		activity.orderPageNum = 1;
		activity.loadOrders(false);
	}
}
