/*
 * Set on each BankCardAdapter row; it passes the clicked view and a null id to the adapter's
 * callback.
 */
package com.dradelio.adapter;

import android.view.View;

class BankCardClickListener implements View.OnClickListener {
    final BankCardAdapter adapter;

    BankCardClickListener(final BankCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.clickCallback.onItemClick(v, null);
    }
}
