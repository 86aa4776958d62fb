/*
 * Set on each SureGoodsAdapter row; it passes the clicked view and a null id to the adapter's
 * callback.
 */
package com.dradelio.adapter;

import android.view.View;

class SureGoodsClickListener implements View.OnClickListener {
    final SureGoodsAdapter adapter;

    SureGoodsClickListener(final SureGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.clickCallback.onItemClick(v, null);
    }
}
