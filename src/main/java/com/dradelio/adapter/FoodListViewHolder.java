/*
 * Holds the six views of a food list row, looked up by id once when the holder is built so that
 * binding can set them directly. The views come from the row passed in, and an id missing from
 * that layout leaves its field null.
 */
package com.dradelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.activity.R;

class FoodListViewHolder extends RecyclerView.ViewHolder {
    TextView nameView,descView,saleNumView,countView,eatTimeView;
    ImageView iconView;

    public FoodListViewHolder(View view) {
        super(view);
        nameView = (TextView) view.findViewById(R.id.commodity_name);
        iconView = (ImageView) view.findViewById(R.id.commodity_item_icon);
        countView = (TextView) view.findViewById(R.id.commodity_count);
        descView = (TextView) view.findViewById(R.id.tv_des);
        eatTimeView = (TextView) view.findViewById(R.id.tv_eattime);
        saleNumView = (TextView) view.findViewById(R.id.tv_salenum);
    }
}
