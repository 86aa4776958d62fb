/*
 * Renders one mixed list of order rows in which each item's class picks its row type: TopBean,
 * BottomBean, or any other object treated as an order detail. getItemViewType maps the class to a
 * view type, createHolder builds the matching BaseOrderHolder subclass, and bindHolder hands the
 * raw item to that holder's bind, which casts it. The listener field is read by
 * DetailClickListener when a detail row is clicked.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelio.activity.R;
import com.dradelio.bean.BottomBean;
import com.dradelio.bean.TopBean;
import com.dradelio.view.dialog.FoodOrderItemCallback;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter {

	private Context context;
	private ArrayList<Object> items;
	FoodOrderItemCallback listener;

	public OrderAdapter(Context context,ArrayList<Object> items,FoodOrderItemCallback listener){
		this.context=context;
		this.items=items;
		this.listener=listener;
	}
	private View inflateItem(ViewGroup parent, int layoutId) {
		return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
	}
	@Override
	public int getItemCount() {
		return items==null?0:items.size();
	}
	@Override
	public int getItemViewType(int position) {
		// Type 0 is TopBean, 1 is BottomBean and 2 is anything else. OrderDetailHolder casts type
		// 2 items to OrderDetailListEntity, so such items must be of that class.
		final Object item = items.get(position);
		if (item instanceof  TopBean) {
			return 0;
		} else if (item instanceof BottomBean) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		return  createHolder(parent, viewType);

	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((BaseOrderHolder)holder,position);
       
    
		
	}
	public void bindHolder(BaseOrderHolder orderHolder, int position) {
		final Object item = items.get(position);
		orderHolder.bind(item);
	}

	/**
	 * Only view types 0, 1 and 2 produce a holder, which matches the range getItemViewType
	 * returns.
	 */
	public BaseOrderHolder createHolder(ViewGroup parent, int viewType) {
		BaseOrderHolder holder = null;
		if (viewType == 0) {
			holder = new TopOrderHolder(this, inflateItem(parent, R.layout.item_order_top));
		} else if (viewType == 1) {
			holder = new BottomOrderHolder(this, inflateItem(parent, R.layout.item_order_bottom));
		} else if (viewType == 2) {
			holder = new OrderDetailHolder(this, inflateItem(parent, R.layout.item_order_in));
		}
		return holder;
	}
}
