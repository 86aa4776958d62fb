/*
 * Shows food order bills in a RecyclerView, one row per FoodBillListManagerBean with the user's
 * name and phone, a summary of the ordered dishes, the area name and an icon for the meal type.
 * Rows are inflated into BillManagerViewHolder instances and filled by position in
 * onBindViewHolder. Each bound row gets a BillManagerClickListener that calls the shared
 * ItemClickListener with the clicked view and a null item, so the receiver must work out the bill
 * from the view. The bill list is kept by reference and read on every bind.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelio.activity.R;
import com.dradelio.bean.FoodBillListManagerBean;
import com.dradelio.view.dialog.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单管理适配器
 */
public class BillManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced on every onCreateViewHolder call; it only ever refers to the last inflated row.
     */
    private View rootView;
    private Context context;
    private ArrayList<FoodBillListManagerBean> bills;
    ItemClickListener itemClickListener;
    private String queryText;

    public BillManagerAdapter(Context context,
                              ArrayList<FoodBillListManagerBean> bills,
                              ItemClickListener itemClickListener,
                              String queryText) {
        this.context = context;
        this.bills = bills;
        this.itemClickListener = itemClickListener;
        this.queryText = queryText;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than failing.
        return bills == null ? 0 : bills.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bill_manager, parent, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        BillManagerViewHolder viewHolder = new BillManagerViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BillManagerViewHolder) {
            // A fresh listener per bind; it carries no position or bean.
            holder.itemView.setOnClickListener(new BillManagerClickListener(this));
            FoodBillListManagerBean bean = bills.get(position);
            ((BillManagerViewHolder) holder).nameView.setText(bean.getUsrName() + "");
            ((BillManagerViewHolder) holder).phoneView.setText(bean.getUsrMp() + "");
            // getOrderGoodList must not return null, since size() is called on it; only a
            // non-empty list writes the dish text.
            List<FoodBillListManagerBean.OrderGoodListEntity> orderGoodList = bean.getOrderGoodList();
            if (orderGoodList.size() > 0) {
                // With three dishes whose first is "Rice" the text is "Rice...等3个菜品"; with one
                // dish it is just that dish's name.
                if (orderGoodList.size() > 1) {
                    ((BillManagerViewHolder) holder).goodNameView.setText(orderGoodList.get(0).getGoodName() + "...等"
                            + orderGoodList.size() + "个菜品");
                } else {
                    ((BillManagerViewHolder) holder).goodNameView.setText(orderGoodList.get(0).getGoodName() + "");
                }
            }
            // Meal type "01" gets icon01; any other value, including null which becomes "null",
            // gets icon02.
            if ((bean.getMealType() + "").equals("01")) {
                ((BillManagerViewHolder) holder).typeIcon.setImageResource(R.drawable.icon01);
            } else {
                ((BillManagerViewHolder) holder).typeIcon.setImageResource(R.drawable.icon02);
            }
            ((BillManagerViewHolder) holder).areaView.setText("" + bean.getOrgName());
        }
    }
}
