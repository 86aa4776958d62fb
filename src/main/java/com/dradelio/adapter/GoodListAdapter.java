/*
 * Binds a list of GoodInfoListEntity into a RecyclerView using food_list_item1 rows held by
 * GoodListViewHolder, and shows each good's name, price and quantity. Every bound row gets a new
 * GoodListClickListener, which hands the click to the itemClickListener given in the constructor.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelio.activity.R;
import com.dradelio.bean.GoodInfoListEntity;

import java.util.ArrayList;

public class GoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private ArrayList<GoodInfoListEntity> goods;
    private View itemView;
    /**
     * Package-private so that GoodListClickListener can read it when a row is clicked.
     */
    com.dradelio.view.dialog.ItemClickListener itemClickListener;

    public GoodListAdapter(Context context, ArrayList<GoodInfoListEntity> goods, com.dradelio.view.dialog.ItemClickListener itemClickListener) {
        this.context = context;
        this.goods = goods;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching to it; the RecyclerView attaches the row
        // itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_list_item1, parent, false);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GoodListViewHolder holder = new GoodListViewHolder(this, itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only GoodListViewHolder instances are bound. For example, a price of 12.5 and a num of 2
        // display as ￥ 12.5 and x2.
        if (holder instanceof GoodListViewHolder) {
            holder.itemView.setOnClickListener(new GoodListClickListener(this));
            // contentView 数据赋值
            GoodInfoListEntity good = goods.get(position);
            ((GoodListViewHolder) holder).goodNameView.setText("" + good.getGoodName());
            ((GoodListViewHolder) holder).priceView.setText("￥ " + good.getGoodPrice());
            ((GoodListViewHolder) holder).numView.setText("x" + good.getNum());

        }
    }

}
