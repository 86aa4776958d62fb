/*
 * Pull-to-refresh for the bank bill list. It clears isBankBillEnd and sets bankBillPage back to 1
 * before loading, so paging restarts from the first page.
 */
package com.dradelio.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class FoodBillAllReloadListener implements SwipeRefreshLayout.OnRefreshListener
{
	final FoodBillAllActivity activity;

	FoodBillAllReloadListener(FoodBillAllActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		activity.isBankBillEnd = false;
		activity.bankBillPage = 1;
		activity.loadBankBill(false);
	}
}
