/*
 * Caches one goods row's views. GoodsAdapter.getView fills it on inflation and reads it back from
 * the row's tag, then hands it to the add and remove listeners.
 */
package com.dradelio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GoodsViewHolder {
    final GoodsAdapter owner;
    ImageView picView;
    TextView nameView;
    TextView saleNumView;
    TextView originalPriceView;
    RelativeLayout itemLayout;
    ImageView addButton;
    ImageView removeButton;
    TextView countView;

    GoodsViewHolder(GoodsAdapter owner) {
        this.owner = owner;


    }
}
