package com.dradelio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BillItemClickListener implements AdapterView.OnItemClickListener {
	final BillActivity activity;

	BillItemClickListener(BillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity.activity,
				AccountBookDetailActivity.class);
		// The list index is position - 1, so the clicked position is shifted down by one: position
		// 3 reads transLogList.get(2), and adapter position 0 maps to no list entry.
		String tradeDesc = activity.transLogList.get(position - 1).getTradeDesc();
		String acctDateDesc = activity.transLogList.get(position - 1).getAcctDateDesc();
		String acctDate = activity.transLogList.get(position - 1).getAcctDate();
		String transStatDesc = activity.transLogList.get(position - 1).getTransStatDesc();
		String transAmtDesc = activity.transLogList.get(position - 1).getTransAmtDesc();
		String ordId = activity.transLogList.get(position - 1).getOrdId();
		String sysSeqId = activity.transLogList.get(position - 1).getSysSeqId();
		String transType = activity.transLogList.get(position - 1).getTransType();
		String state = activity.transLogList.get(position - 1).getState();
		String transAmt = activity.transLogList.get(position - 1).getTransAmt();

		intent.putExtra("tradeDesc", tradeDesc);
		intent.putExtra("acctDateDesc", acctDateDesc);
		intent.putExtra("acctDate", acctDate);
		intent.putExtra("transStatDesc", transStatDesc);
		intent.putExtra("transAmtDesc", transAmtDesc);
		intent.putExtra("ordId", ordId);
		intent.putExtra("sysSeqId", sysSeqId);
		intent.putExtra("transType", transType);
		intent.putExtra("state", state);
		intent.putExtra("transAmt", transAmt);
		// BillActivity is not finished, so it stays on the back stack beneath the detail screen.
		activity.startActivity(intent);
	}
}
