/*
 * Load-more hook for the manager's order list. When more rows are asked for, it loads the next
 * page unless isEnd is set; in that case it only hides the loading spinner.
 */
package com.dradelio.activity;

import com.malinskiy.superrecyclerview.OnMoreListener;

class FoodBillManagerLoadMoreListener implements OnMoreListener
{
	final FoodBillManagerActivity activity;

	FoodBillManagerLoadMoreListener(FoodBillManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition)
	{
		//		if end; not load more;
		if (!activity.isEnd)
			activity.loadFoodBill(false);
		else
			activity.orderRecyclerView.hideMoreProgress();
	}
}
