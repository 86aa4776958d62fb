/*
 * Supplies an ItemClickListener for OrderDetailStatActivity whose onItemClick takes no action, so
 * picking an item changes no state.
 */
package com.dradelio.activity;

import android.view.View;

import com.dradelio.view.dialog.ItemClickListener;

class OrderDetailStatDialogListener implements ItemClickListener {
    final OrderDetailStatActivity activity;

    OrderDetailStatDialogListener(OrderDetailStatActivity orderDetailStatActivity) {
        this.activity = orderDetailStatActivity;
    }

    @Override
    public void onItemClick(View view, String id) {
    }
}
