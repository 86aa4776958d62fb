/*
 * Click listener that finishes the OrderMealActivity it was built with, whatever view was clicked.
 */
package com.dradelio.activity;

import android.view.View;

class OrderMealBackClickListener implements View.OnClickListener {
    final OrderMealActivity activity;

    OrderMealBackClickListener(OrderMealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
