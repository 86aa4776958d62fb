/*
 * Load-more hook for the order list. It hides the spinner instead of loading when orderListEnded
 * is set, and also while orderPageNum equals 1, the value a reload resets it to. Otherwise it
 * loads the next page.
 */
package com.dradelio.activity;

import com.malinskiy.superrecyclerview.OnMoreListener;

class FoodBillLoadMoreListener implements OnMoreListener
{
	final FoodBillActivity activity;

	FoodBillLoadMoreListener(FoodBillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition)
	{
		//		if end; not load more;
		if (activity.orderListEnded || activity.orderPageNum == 1)
			activity.orderListView.hideMoreProgress();
		else
			activity.loadOrders(false);
	}
}
