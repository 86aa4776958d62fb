/*
 * Lists the FoodDetailBean entries of an order, one food_list_item row per food showing its name,
 * price and buy count. FoodViewHolder holds the row views. Each bound row gets a new
 * FoodItemClickListener, which reports clicks to the ItemClickListener given to the constructor
 * without naming the food. A null list counts as empty.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelio.activity.R;
import com.dradelio.bean.FoodDetailBean;
import com.dradelio.view.dialog.ItemClickListener;

import java.util.ArrayList;

public class OrderDetailFoodAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private View itemView;
    private Context context;
    private ArrayList<FoodDetailBean> foods;
    ItemClickListener listener;
    public OrderDetailFoodAdapter(Context context, ArrayList<FoodDetailBean> foods,ItemClickListener listener){
        this.context=context;
        this.foods=foods;
        this.listener=listener;
    }
    @Override
    public int getItemCount() {
        return foods==null?0:foods.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.food_list_item, parent,false);
        // The inflated params are replaced so that each row spans the parent's width and wraps its
        // height.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FoodViewHolder(this,itemView);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if(holder instanceof FoodViewHolder){
            holder.itemView.setOnClickListener(new FoodItemClickListener(this));
            // The "" prefix shows a null name as "null" instead of throwing. The price is prefixed
            // with ￥ and the count with "x ", so a count of 2 shows "x 2".
            FoodDetailBean mealBean=foods.get(position);


            ((FoodViewHolder)holder).goodNameView.setText(""+mealBean.getGoodName());

            ((FoodViewHolder)holder).goodPriceView.setText("￥"+mealBean.getGoodPrice());
            ((FoodViewHolder)holder).buyCountView.setText("x "+mealBean.getBuyCount());


        }



    }
}
