/*
 * Holds OrderAdapter's view type 1 rows; bind casts the list item to BottomBean and hands it to
 * bindBottom.
 */
package com.dradelio.adapter;

import android.view.View;

import com.dradelio.bean.BottomBean;

public class BottomOrderHolder extends BaseOrderHolder  {


	final OrderAdapter orderAdapter;

	public BottomOrderHolder(OrderAdapter adapter, View itemView) {
		super(adapter,itemView);
		this.orderAdapter=adapter;
	}

	public void bindBottom(BottomBean item) {

	}


	@Override
	public void bind(Object item) {
		bindBottom((BottomBean)item);
	}
}
