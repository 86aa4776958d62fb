package com.dradelio.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final AreaAdapter host;

    ItemClickListener(final AreaAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.clickCallback.onItemClick(v, null);
    }
}
