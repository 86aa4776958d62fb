/*
 * Keeps the name, quantity and price views of one row, found by id once, together with the adapter
 * that created it. GoodListAdapter.onBindViewHolder writes their text.
 */
package com.dradelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradelio.activity.R;

class GoodListViewHolder extends RecyclerView.ViewHolder {
    final GoodListAdapter owner;
    TextView goodNameView;
    TextView priceView;
    TextView numView;

    public GoodListViewHolder(GoodListAdapter owner, View view) {
        super(view);
        this.owner = owner;
        this.goodNameView = (TextView) view.findViewById(R.id.good_name);
        this.numView = (TextView) view.findViewById(R.id.tv_num);
        this.priceView = (TextView) view.findViewById(R.id.tv_price);
    }
}
