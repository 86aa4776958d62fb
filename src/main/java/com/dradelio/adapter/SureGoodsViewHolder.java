/*
 * Holds one confirmed-good row's name view and charge input. It also keeps the ChargeTextWatcher
 * now attached to that input, so that SureGoodsAdapter can detach it before binding another bean.
 */
package com.dradelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradelio.activity.R;

class SureGoodsViewHolder extends RecyclerView.ViewHolder {
    TextView foodNameView;
    EditText orderNumInput;
    ChargeTextWatcher chargeWatcher;
    final SureGoodsAdapter adapter;

    public SureGoodsViewHolder(final SureGoodsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        foodNameView = (TextView) itemView.findViewById(R.id.tv_foodname);
        orderNumInput = (EditText) itemView.findViewById(R.id.et_ordernum);
    }
}
