/*
 * Pull-to-refresh for the unclaimed order list. It clears unclaimedListEnded and sets
 * unclaimedPageNum to 1 before loading, so paging restarts at the first page.
 */
package com.dradelio.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/******************** 事件监听器 *******************/

class FoodBillRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final FoodBillActivity activity;

	FoodBillRefreshListener(FoodBillActivity activity)
	{
		this.activity = activity;
	}

	//	刷新前的处理；
	@Override
	public void onRefresh()
	{
		activity.unclaimedListEnded = false;
		activity.unclaimedPageNum = 1;
		activity.loadUnclaimedOrders(false);
	}
}
