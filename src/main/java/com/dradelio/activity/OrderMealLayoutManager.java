/*
 * LinearLayoutManager built from the given context, orientation and reverse-layout flag, which
 * also keeps a reference to the OrderMealActivity it serves.
 */
package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class OrderMealLayoutManager extends LinearLayoutManager {
    final OrderMealActivity activity;

    OrderMealLayoutManager(OrderMealActivity activity, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.activity = activity;
    }
}
