/*
 * Handles the list's load-more request. While noMoreData is false it calls requestBillList(false);
 * otherwise it only hides the load-more spinner.
 */
package com.dradelio.activity;

import com.malinskiy.superrecyclerview.OnMoreListener;

class SearchBillLoadMoreListener implements OnMoreListener {
	final SearchBillActivity activity;

	SearchBillLoadMoreListener(SearchBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
		if (!this.activity.noMoreData) {
			this.activity.requestBillList(false);
		} else {
			this.activity.recyclerView.hideMoreProgress();
		}
	}
}
