/*
 * Pull-to-refresh for the manager's order list. It clears isEnd and sets page back to 1 before
 * loading, so paging starts again at the top.
 */
package com.dradelio.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class FoodBillManagerRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	final FoodBillManagerActivity activity;

	FoodBillManagerRefreshListener(FoodBillManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		activity.isEnd = false;
		activity.page = 1;
		activity.loadFoodBill(false);
	}
}
