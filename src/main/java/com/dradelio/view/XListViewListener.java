package com.dradelio.view;

public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
