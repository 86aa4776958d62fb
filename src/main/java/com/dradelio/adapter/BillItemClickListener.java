package com.dradelio.adapter;

import android.view.View;

class BillItemClickListener implements View.OnClickListener{
	final BillListAdapter adapter;

	BillItemClickListener(BillListAdapter adapter){
		this.adapter=adapter;
	}
	@Override
	public void onClick(View arg0) {
		adapter.listener.onItemClick(arg0, null);
	}

}
