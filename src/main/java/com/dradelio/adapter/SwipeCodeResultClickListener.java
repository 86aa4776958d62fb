/*
 * Forwards a code result row click to the adapter's ItemClickListener, passing the view and null.
 */
package com.dradelio.adapter;

import android.view.View;

/**
 * item点击
 */
class SwipeCodeResultClickListener implements View.OnClickListener {
    final SwipeCodeResultAdapter adapter;

    SwipeCodeResultClickListener(SwipeCodeResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(v, null);
    }
}
