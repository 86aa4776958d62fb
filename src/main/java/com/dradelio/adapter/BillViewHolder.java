/*
 * Caches the five views of a list_bill_item row, found once when the row is inflated, so that
 * BillListAdapter can fill them on each bind. It also keeps the adapter that created it.
 */
package com.dradelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.activity.R;

class BillViewHolder extends RecyclerView.ViewHolder {
	TextView goodNameView;
	TextView payStateView;
	TextView orderTimeView;
	TextView goodPriceView;
	ImageView typeIcon;
	final BillListAdapter adapter;

	public BillViewHolder(BillListAdapter adapter,View itemView) {
		super(itemView);
		this.adapter=adapter;
		goodNameView=(TextView) itemView.findViewById(R.id.good_name);
		payStateView=(TextView) itemView.findViewById(R.id.pay_state);
		orderTimeView=(TextView) itemView.findViewById(R.id.order_time);
		goodPriceView=(TextView) itemView.findViewById(R.id.good_privice);
		typeIcon=(ImageView) itemView.findViewById(R.id.iv_type);


	}
		

}
