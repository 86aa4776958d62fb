package com.dradelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带列表头（下拉刷新）和列表尾（加载更多）的 ListView：数据从 position 1 开始。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private static final int PULL_DISTANCE = 100;
	private final TextView headerView, footerView;
	private XListViewListener listener;
	private boolean pullLoadEnable, refreshing, upRefreshing;
	private String refreshTime = "";
	private float downY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = new TextView(context);
		headerView.setText("下拉刷新");
		footerView = new TextView(context);
		footerView.setText("加载更多");
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addHeaderView(headerView, null, false);
		addFooterView(footerView, null, false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		headerView.setText("下拉刷新 最后更新：" + time);
	}

	public void setmUpReflushing(boolean upRefreshing) {
		this.upRefreshing = upRefreshing;
	}

	public void stopRefresh() {
		refreshing = false;
		headerView.setText("下拉刷新 最后更新：" + refreshTime);
	}

	public void stopLoadMore() {
		upRefreshing = false;
		footerView.setText("加载更多");
	}

	private void startLoadMore() {
		if (pullLoadEnable && !upRefreshing && listener != null) {
			upRefreshing = true;
			footerView.setText("正在加载…");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
				&& event.getY() - downY > PULL_DISTANCE && !refreshing && listener != null) {
			refreshing = true;
			headerView.setText("正在刷新…");
			listener.onRefresh();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
