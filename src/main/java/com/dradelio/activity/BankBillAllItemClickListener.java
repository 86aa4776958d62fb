/*
 * Opens the bank card detail screen for a tapped bank bill row. The tapped view's adapter position
 * indexes the activity's bankBills list, and seven fields of that bill are copied into the intent
 * as extras.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

import com.dradelio.view.dialog.ItemClickListener;

//	对封装好的组件做点击监听；
class BankBillAllItemClickListener implements ItemClickListener
{
	final FoodBillAllActivity activity;

	BankBillAllItemClickListener(FoodBillAllActivity foodBillAllActivity)
	{
		activity = foodBillAllActivity;
	}

	@Override
	public void onItemClick(View view, String data)
	{
		// The adapter position only points at the right bill while bankBills and the adapter's
		// data keep the same order.
		int position = activity.bankBillRecyclerView.getRecyclerView().getChildAdapterPosition(view);
		Intent i = new Intent(activity.activityContext, BankCardDetailActivity.class);
		// Prefixing with an empty string makes every extra a String, whatever the getter returns;
		// a null field becomes the text "null".
		i.putExtra("tranmoney", "" + activity.bankBills.get(position).getAmount());
		i.putExtra("cardnum", "" + activity.bankBills.get(position).getUsrCardNo());
		i.putExtra("payway", "" + activity.bankBills.get(position).getChargeType());
		i.putExtra("trantime", "" + activity.bankBills.get(position).getTransTime());
		i.putExtra("ordernum", "" + activity.bankBills.get(position).getOrderId());
		i.putExtra("state", "" + activity.bankBills.get(position).getTransDetail());
		i.putExtra("stateNo", "" + activity.bankBills.get(position).getTransState());
		activity.startActivity(i);
	}
}
