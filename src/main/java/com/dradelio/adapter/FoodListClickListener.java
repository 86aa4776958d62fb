/*
 * Forwards a food row click to the adapter's ItemClickListener with the view and null.
 */
package com.dradelio.adapter;

import android.view.View;

/**
 * item点击
 */
class FoodListClickListener implements View.OnClickListener {
    final FoodListAdapter adapter;

    FoodListClickListener(FoodListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(v, null);
    }
}
