/*
 * Load-more hook for the food bill list. When more rows are asked for, it loads the next page
 * unless isFoodBillEnd is set; in that case it only hides the loading spinner.
 */
package com.dradelio.activity;

import com.malinskiy.superrecyclerview.OnMoreListener;

class FoodBillAllLoadMoreListener implements OnMoreListener
{
	final FoodBillAllActivity activity;

	FoodBillAllLoadMoreListener(FoodBillAllActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition)
	{
		//		if end; not load more;
		if (!activity.isFoodBillEnd)
			activity.loadFoodBill(false);
		else
			activity.foodBillRecyclerView.hideMoreProgress();
	}
}
