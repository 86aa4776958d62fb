/*
 * Swipe-to-refresh handler that restarts paging from the top. It clears the activity's loading
 * flag, sets pageNo back to 1, then calls requestGoodList(false) to reload.
 */
package com.dradelio.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderMealRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrderMealActivity activity;

    OrderMealRefreshListener(OrderMealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loading = false;
        this.activity.pageNo = 1;
        this.activity.requestGoodList(false);
    }
}
