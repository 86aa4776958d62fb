/*
 * Lays out OrderDetailStatActivity's RecyclerView as a plain LinearLayoutManager, passing the
 * context, orientation and reverse flag to it unchanged.
 */
package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class OrderDetailStatLayoutManager extends LinearLayoutManager {
    final OrderDetailStatActivity activity;

    OrderDetailStatLayoutManager(OrderDetailStatActivity orderDetailStatActivity, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.activity = orderDetailStatActivity;
    }
}
