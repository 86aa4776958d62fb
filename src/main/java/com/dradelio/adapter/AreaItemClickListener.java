/*
 * Forwards a row click to the adapter's itemClickListener, passing the clicked view and a null id.
 */
package com.dradelio.adapter;

import android.view.View;

class AreaItemClickListener implements View.OnClickListener {
    final AreaAdapter host;

    AreaItemClickListener(final AreaAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.itemClickListener.onItemClick(v, null);
    }
}
