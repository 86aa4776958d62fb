/*
 * Forwards a bill row click to the adapter's ItemClickListener, passing the view and null.
 */
package com.dradelio.adapter;

import android.view.View;

/**
 * item点击
 */
class BillManagerClickListener implements View.OnClickListener {
    final BillManagerAdapter adapter;

    BillManagerClickListener(BillManagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(v, null);
    }
}
