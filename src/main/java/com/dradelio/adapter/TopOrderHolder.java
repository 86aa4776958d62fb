/*
 * Holds OrderAdapter's view type 0 rows. bind casts the list item to TopBean and shows its receive
 * date in the row's one text view.
 */
package com.dradelio.adapter;

import android.view.View;
import android.widget.TextView;

import com.dradelio.activity.R;
import com.dradelio.bean.TopBean;

public class TopOrderHolder extends BaseOrderHolder {

	TextView dateView;
	final OrderAdapter orderAdapter;
	public TopOrderHolder(OrderAdapter adapter, View itemView) {
		super(adapter,itemView);
		this.orderAdapter=adapter;
		dateView=(TextView) itemView.findViewById(R.id.tv_recievedata);
	}


	public void bindTop(TopBean item) {
		dateView.setText(item.getReceiveDate());
	}

	@Override
	public void bind(Object item) {

		bindTop((TopBean)item);
	}
}
