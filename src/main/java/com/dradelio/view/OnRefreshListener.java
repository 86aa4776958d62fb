package com.dradelio.view;

import android.widget.AbsListView;

public interface OnRefreshListener {
	/** 下拉刷新。 */
	void onRefresh(int flag);

	/** 滚动状态改变：是否到底加载更多。 */
	void onLoadMoreCheck(AbsListView view, int scrollState, int visibleCount);

	/** 滚动位置。 */
	void onScrollPosition(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
