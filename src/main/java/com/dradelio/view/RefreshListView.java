package com.dradelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新列表头的 ListView：数据从 position 1 开始；滚动交给 OnRefreshListener 判断加载更多。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final int PULL_DISTANCE = 100;
	private final TextView headerView;
	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = new TextView(context);
		headerView.setText("下拉刷新");
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		headerView.setText("下拉刷新");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP && getFirstVisiblePosition() == 0
				&& event.getY() - downY > PULL_DISTANCE && !refreshing && listener != null) {
			refreshing = true;
			headerView.setText("正在刷新…");
			listener.onRefresh(0);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listener != null) {
			listener.onLoadMoreCheck(view, scrollState, getChildCount());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (listener != null) {
			listener.onScrollPosition(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
