/*
 * Load-more callback for OrderMealActivity's recycler view. When more items are asked for, it
 * hides the recycler view's more-progress indicator, and no further page is requested here.
 */
package com.dradelio.activity;

import com.malinskiy.superrecyclerview.OnMoreListener;

class OrderMealLoadMoreListener implements OnMoreListener {
    final OrderMealActivity activity;

    OrderMealLoadMoreListener(OrderMealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        if (!this.activity.loading) {
            this.activity.recyclerView.hideMoreProgress();
        } else {
            this.activity.recyclerView.hideMoreProgress();
        }
    }
}
