/*
 * Created for each bound detail row, this click handler reports the row's item layout and the
 * OrderDetailListEntity it was built with to the OrderAdapter's FoodOrderItemCallback through
 * onOrderClick.
 */
package com.dradelio.adapter;

import android.view.View;

import com.dradelio.bean.FoodRecieveOrderListBean;

class DetailClickListener implements View.OnClickListener{
	final OrderDetailHolder holder;
	final FoodRecieveOrderListBean.OrderDetailListEntity entity;
	DetailClickListener(OrderDetailHolder holder, FoodRecieveOrderListBean.OrderDetailListEntity entity){
		this.holder=holder;
		this.entity=entity;
	}
	@Override
	public void onClick(View v) {
		holder.orderAdapter.listener.onOrderClick(holder.itemLayout, entity);	
	}

}
