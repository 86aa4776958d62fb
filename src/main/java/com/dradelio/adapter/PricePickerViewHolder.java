/*
 * Caches a price cell's face value and selling price views.
 */
package com.dradelio.adapter;

import android.widget.TextView;

final class PricePickerViewHolder {
    public TextView priceView;
    public TextView sellPriceView;
}
