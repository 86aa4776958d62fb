/*
 * Adapts the activity's records list to a list view. Each row gets its four text views filled from
 * one record, looked up by position. The amount is coloured green when it contains a plus sign and
 * red otherwise. Count and rows are read from the activity on every call, so they follow whatever
 * the list holds at that moment.
 */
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
	public Object getItem(int position)
	{
		// No item object or id is given out; rows are bound only by position in getView.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call and convertView is not reused, so each bound row
		// costs one inflation.
		convertView = View.inflate(activity, R.layout.activity_account_rest_detail_item, null);
		TextView description = (TextView) convertView.findViewById(R.id.accountRestDetailTextViewtransDesc);
		TextView date = (TextView) convertView.findViewById(R.id.accountRestDetailTextViewtransacctDate);
		TextView balance = (TextView) convertView.findViewById(R.id.accountRestDetailTextViewtransavlBal);
		TextView tranMoney = (TextView) convertView.findViewById(R.id.accountRestDetailTextViewtranstransAmt);
		description.setText(activity.records.get(position).get("transDesc"));
		date.setText(activity.records.get(position).get("acctDate"));
		balance.setText(activity.records.get(position).get("avlBal"));
		// Example: "+12.00" is shown green; "-5.00", or any value without a plus, is shown red.
		if (activity.records.get(position).get("transAmt").contains("+"))
			tranMoney.setTextColor(Color.parseColor("#00ff00"));
		else
			tranMoney.setTextColor(Color.parseColor("#ff0000"));
		tranMoney.setText(activity.records.get(position).get("transAmt"));
		return convertView;
	}
}
