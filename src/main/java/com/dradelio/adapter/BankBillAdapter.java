/*
 * Binds a list of bank transaction beans to card rows in a RecyclerView, showing a masked card
 * number, the transaction detail, its time and the signed or plain amount. onCreateViewHolder
 * inflates a row and wraps it in a BankBillViewHolder, and onBindViewHolder fills that holder from
 * the bean at the given position. Every bound row gets a BankBillClickListener that forwards the
 * click to the shared ItemClickListener without the bean. The list is kept by reference, so
 * changes made by the caller show up only after the adapter is notified.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelio.activity.R;
import com.dradelio.bean.BankBillListBean;
import com.dradelio.view.dialog.ItemClickListener;

import java.util.ArrayList;

public class BankBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the most recently
     * inflated row.
     */
    private View rootView;
    private Context context;
    private ArrayList<BankBillListBean> bills;
    ItemClickListener itemClickListener;
    private String queryText;

    public BankBillAdapter(Context context,
                           ArrayList<BankBillListBean> bills,
                           ItemClickListener itemClickListener,
                           String queryText) {
        this.context = context;
        this.bills = bills;
        this.itemClickListener = itemClickListener;
        this.queryText = queryText;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return bills == null ? 0 : bills.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets RecyclerView add the row itself; the
        // params are then replaced with full width and content height.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bank_item, parent, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        BankBillViewHolder viewHolder = new BankBillViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BankBillViewHolder) {
            // A new listener is set on each bind; it passes the row view and null, so the receiver
            // cannot get the bean from the click.
            holder.itemView.setOnClickListener(new BankBillClickListener(this));
            BankBillListBean bean = bills.get(position);
            String usrCardNo = bean.getUsrCardNo();
            // Keeps the first 4 and last 3 characters, e.g. "1234567890123456" becomes "1234 ****
            // **** **** 456"; null, empty or values of 4 or fewer characters clear the text.
            if (!TextUtils.isEmpty(usrCardNo) && usrCardNo.length() > 4) {
                ((BankBillViewHolder) holder).goodNameView
                        .setText(usrCardNo.substring(0, 4) + " **** **** **** "
                                + usrCardNo.substring(usrCardNo.length() - 3));
            } else {
                ((BankBillViewHolder) holder).goodNameView.setText("");
            }

            ((BankBillViewHolder) holder).payStateView.setText(bean.getTransDetail() + "");
            ((BankBillViewHolder) holder).orderTimeView.setText(bean.getTransTime());

            // Appending "" turns a null state into "null" rather than throwing; only "1" gets a "+
            // " prefix in green, any other state shows the bare amount in dark grey.
            if ((bean.getTransState() + "").equals("1")) {
                ((BankBillViewHolder) holder).priceView.setText("+ " + bean.getAmount());
                ((BankBillViewHolder) holder).priceView.setTextColor(Color.parseColor("#54bb64"));
            } else {
                ((BankBillViewHolder) holder).priceView.setText(bean.getAmount());
                ((BankBillViewHolder) holder).priceView.setTextColor(Color.parseColor("#333333"));
            }
        }
    }
}
