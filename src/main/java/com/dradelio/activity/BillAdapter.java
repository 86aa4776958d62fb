package com.dradelio.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.R;

class BillAdapter extends BaseAdapter {

	final BillActivity activity;

	BillAdapter(BillActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.transLogList.size();
	}

	@Override
	public Object getItem(int position) {

		// Rows are read from activity.transLogList directly, so getItem and getItemId only return
		// placeholders.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call; the passed convertView is not reused.
		convertView = View.inflate(activity.activity, R.layout.fragement_account_book_item, null);
		ImageView imageViewIcon = (ImageView) convertView
				.findViewById(R.id.accountBookImageViewIcon);
		TextView textViewType = (TextView) convertView.findViewById(R.id.accountBookTextViewType);
		TextView textViewTime = (TextView) convertView.findViewById(R.id.accountBookTextViewTime);
		TextView textViewNum = (TextView) convertView.findViewById(R.id.accountBookTextViewNum);
		TextView textViewState = (TextView) convertView.findViewById(R.id.accountBookTextViewState);
		String transType = activity.transLogList.get(position).getTransType();
		// Only five type codes map to an icon; any other code leaves the image without a
		// background set.
		if ("01".equals(transType)) {
			imageViewIcon.setBackgroundResource(R.drawable.transtype_buy);
		} else if ("08".equals(transType)) {
			imageViewIcon.setBackgroundResource(R.drawable.transtype_give);
		} else if ("19".equals(transType)) {
			imageViewIcon.setBackgroundResource(R.drawable.transtype_soyisao);
		} else if ("30".equals(transType)) {
			imageViewIcon.setBackgroundResource(R.drawable.transtype_refund);
		} else if ("50".equals(transType)) {
			imageViewIcon.setBackgroundResource(R.drawable.trans_type_gift);
		}
		textViewType.setText(activity.transLogList.get(position).getTradeDesc());
		textViewTime.setText(activity.transLogList.get(position).getAcctDateDesc());
		textViewNum.setText(activity.transLogList.get(position).getTransAmtDesc());
		// State "S" shows the server status text in grey; any other state, including null, shows
		// the fixed red "交易失败" text instead.
		if ("S".equals(activity.transLogList.get(position).getState())) {
			textViewState.setTextColor(Color.parseColor("#666666"));
			textViewState.setText(activity.transLogList.get(position).getTransStatDesc());
		} else {
			textViewState.setTextColor(Color.parseColor("#e24b43"));
			textViewState.setText("交易失败");
		}

		return convertView;
	}
}
