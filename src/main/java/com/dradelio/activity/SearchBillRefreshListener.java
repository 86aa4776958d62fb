/*
 * Pull-to-refresh handler for the bill search. It rereads the keyword and restarts paging from the
 * first page.
 */
package com.dradelio.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.Toast;

class SearchBillRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final SearchBillActivity activity;

	SearchBillRefreshListener(SearchBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		this.activity.userName = this.activity.searchEditText.getText().toString().trim();
		if (TextUtils.isEmpty(this.activity.userName)) {
			Toast.makeText(this.activity.context, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
			// Without a keyword no request is made, so the refresh spinner is stopped here.
			this.activity.recyclerView.setRefreshing(false);
		} else {
			SearchBillActivity.hideSoftInput(this.activity);
			// Clearing noMoreData and setting pageNum to 1 before the request makes the reload
			// start from page 1 and allows load-more again.
			this.activity.noMoreData = false;
			this.activity.pageNum = 1;
			this.activity.requestBillList(false);
		}
	}
}
