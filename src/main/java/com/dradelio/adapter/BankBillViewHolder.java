/*
 * Caches the four text views of a bank bill row, found once by id, so BankBillAdapter can set card
 * number, detail, time and amount on each bind without repeated lookups.
 */
package com.dradelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradelio.activity.R;

class BankBillViewHolder extends RecyclerView.ViewHolder {
    TextView goodNameView;
    TextView payStateView;
    TextView orderTimeView;
    TextView priceView;

    public BankBillViewHolder(View view) {
        super(view);
        goodNameView = (TextView) view.findViewById(R.id.good_name);
        payStateView = (TextView) view.findViewById(R.id.pay_state);
        orderTimeView = (TextView) view.findViewById(R.id.order_time);
        priceView = (TextView) view.findViewById(R.id.good_privice);
    }
}
