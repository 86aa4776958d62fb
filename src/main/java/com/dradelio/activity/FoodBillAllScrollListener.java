/*
 * Load-more hook for the bank bill list. When more rows are asked for, it loads the next page
 * unless isBankBillEnd is set; in that case it only hides the loading spinner.
 */
package com.dradelio.activity;

import com.malinskiy.superrecyclerview.OnMoreListener;

class FoodBillAllScrollListener implements OnMoreListener
{
	final FoodBillAllActivity activity;

	FoodBillAllScrollListener(FoodBillAllActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition)
	{
		//		if end; not load more;
		if (!activity.isBankBillEnd)
			activity.loadBankBill(false);
		else
			activity.bankBillRecyclerView.hideMoreProgress();
	}
}
