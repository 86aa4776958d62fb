/*
 * Lists cards in a RecyclerView, one row per MyCardListBean, showing a masked card code and the
 * available balance. Rows are created as CardViewHolder from list_card_item and filled in
 * onBindViewHolder. Each bind also sets a CardClickListener, which sends clicks to the
 * constructor's callback with a null id.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelio.activity.R;
import com.dradelio.bean.MyCardListBean;
import com.dradelio.view.dialog.ItemClickListener;

import java.util.ArrayList;

public class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<MyCardListBean> cards;
    ItemClickListener clickCallback;
    private View itemView;

    public CardListAdapter(Context ctx, ArrayList<MyCardListBean> cards, ItemClickListener callback) {
        this.context = ctx;
        this.cards = cards;
        this.clickCallback = callback;
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card_item, parent, false);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardViewHolder(CardListAdapter.this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardViewHolder) {
            holder.itemView.setOnClickListener(new CardClickListener(this));
            MyCardListBean myCardListBean = cards.get(position);
            // A null code becomes the text "null", which is four characters long and is therefore
            // blanked.
            String cardCode = "" + myCardListBean.getCardCode();
            // Longer codes keep their first four and last three characters around fixed stars, so
            // "1234567890123456789" shows "1234 **** **** **** 789".
            if (TextUtils.isEmpty(cardCode) || cardCode.length() <= 4) {
                ((CardViewHolder) holder).cardCodeView.setText("");
            } else {
                ((CardViewHolder) holder).cardCodeView.setText(cardCode.substring(0, 4) + " **** **** **** "
                        + cardCode.substring(cardCode.length() - 3));
            }
            // The value is read without concatenation, so a null is caught by isEmpty. The literal
            // text "null" is also treated as no balance, and either case clears the view.
            String avaBalance = myCardListBean.getAvaBalance();
            if (!TextUtils.isEmpty(avaBalance) && !avaBalance.equals("null")) {
                ((CardViewHolder) holder).balanceView.setText("余额:" + myCardListBean.getAvaBalance() + "元");
            } else {
                ((CardViewHolder) holder).balanceView.setText("");
            }
        }
    }
}
