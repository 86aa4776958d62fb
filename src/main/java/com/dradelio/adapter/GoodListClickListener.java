/*
 * Hands each row click to the adapter's itemClickListener, passing the clicked view and a null
 * second argument.
 */
package com.dradelio.adapter;

import android.view.View;

class GoodListClickListener implements View.OnClickListener {
    final GoodListAdapter owner;

    GoodListClickListener(GoodListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.itemClickListener.onItemClick(view,null);
    }
}
