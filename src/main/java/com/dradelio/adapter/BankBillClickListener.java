/*
 * Forwards a click on a bank bill row to the adapter's ItemClickListener with the view and null.
 */
package com.dradelio.adapter;

import android.view.View;

/**
 * item点击
 */
class BankBillClickListener implements View.OnClickListener {
    final BankBillAdapter adapter;

    BankBillClickListener(BankBillAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(v, null);
    }
}
