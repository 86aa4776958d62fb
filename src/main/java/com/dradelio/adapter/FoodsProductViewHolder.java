/*
 * Holder for one product row's views. FoodsProductAdapter fills it when it creates the row and
 * stores it in the row's tag.
 */
package com.dradelio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FoodsProductViewHolder {
    TextView nameView;
    TextView priceView;
    ImageView addButton;
    ImageView removeButton;
    TextView countView;
    final FoodsProductAdapter adapter;

    FoodsProductViewHolder(final FoodsProductAdapter adapter) {
        this.adapter = adapter;
    }
}
