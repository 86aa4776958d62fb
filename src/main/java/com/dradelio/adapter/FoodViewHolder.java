package com.dradelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradelio.activity.R;

class FoodViewHolder extends RecyclerView.ViewHolder {
    final OrderDetailFoodAdapter owner;
    TextView goodNameView;
    TextView goodPriceView;
    TextView buyCountView;

    public FoodViewHolder(OrderDetailFoodAdapter owner, View view) {
        super(view);
        this.owner = owner;
        this.goodNameView = (TextView) view.findViewById(R.id.good_name);
        this.buyCountView = (TextView) view.findViewById(R.id.tv_num);
        this.goodPriceView = (TextView) view.findViewById(R.id.tv_price);
    }
}
