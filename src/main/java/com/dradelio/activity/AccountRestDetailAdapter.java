package com.dradelio.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradelio.R;

class AccountRestDetailAdapter extends BaseAdapter
{
	final AccountRestDetailActivity activity;

	AccountRestDetailAdapter(AccountRestDetailActivity accountRestDetailActivity)
	{
		activity = accountRestDetailActivity;
	}

	@Override
	public int getCount()
	{
		return activity.records.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2)
	{
		convertView = View.inflate(activity, R.layout.activity_account_rest_detail_item, null);
		TextView description = (TextView) convertView.findViewById(R.id.accountRestDetailTextViewtransDesc);
		TextView date = (TextView) convertView.findViewById(R.id.accountRestDetailTextViewtransacctDate);
		TextView balance = (TextView) convertView.findViewById(R.id.accountRestDetailTextViewtransavlBal);
		TextView tranMoney = (TextView) convertView.findViewById(R.id.accountRestDetailTextViewtranstransAmt);
		description.setText(activity.records.get(arg0).get("transDesc"));
		date.setText(activity.records.get(arg0).get("acctDate"));
		balance.setText(activity.records.get(arg0).get("avlBal"));
		if (activity.records.get(arg0).get("transAmt").contains("+"))
			tranMoney.setTextColor(Color.parseColor("#00ff00"));
		else
			tranMoney.setTextColor(Color.parseColor("#ff0000"));
		tranMoney.setText(activity.records.get(arg0).get("transAmt"));
		return convertView;
	}
}
