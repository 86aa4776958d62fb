package com.dradelio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for one meal row's views. OptionalMealAdapter fills it when it creates the row and stores
 * it in the row's tag.
 */
class OptionalMealViewHolder {
    TextView nameView;
    TextView priceView;
    ImageView addButton;
    ImageView removeButton;
    TextView countView;
    final OptionalMealAdapter adapter;

    OptionalMealViewHolder(final OptionalMealAdapter adapter) {
        this.adapter = adapter;
    }
}
