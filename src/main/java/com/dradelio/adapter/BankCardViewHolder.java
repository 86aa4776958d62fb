/*
 * Holds the logo, bank name and masked number views of one bank card row. They are looked up once,
 * when the row is created, so that each bind in BankCardAdapter only sets their content without
 * searching the layout again.
 */
package com.dradelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.activity.R;

class BankCardViewHolder extends RecyclerView.ViewHolder {
    ImageView logoView;
    TextView bankNameView;
    TextView bankNumView;
    final BankCardAdapter adapter;

    public BankCardViewHolder(final BankCardAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        logoView = (ImageView) itemView.findViewById(R.id.iv_banklogo);
        bankNameView = (TextView) itemView.findViewById(R.id.tv_bankname);
        bankNumView = (TextView) itemView.findViewById(R.id.tv_banknum);
    }
}
