/*
 * Set on each CardListAdapter row; it passes the clicked view and a null id to the adapter's
 * callback.
 */
package com.dradelio.adapter;

import android.view.View;

class CardClickListener implements View.OnClickListener {
    final CardListAdapter adapter;

    CardClickListener(final CardListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.clickCallback.onItemClick(v, null);
    }
}
