/*
 * Caches the code and balance text views of one card row, found once at creation, so that
 * CardListAdapter's binding only has to set their text.
 */
package com.dradelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradelio.activity.R;

class CardViewHolder extends RecyclerView.ViewHolder {
    TextView cardCodeView;
    TextView balanceView;
    final CardListAdapter adapter;

    public CardViewHolder(final CardListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        cardCodeView = (TextView) itemView.findViewById(R.id.tv_cardcode);
        balanceView = (TextView) itemView.findViewById(R.id.tv_money);
    }
}
