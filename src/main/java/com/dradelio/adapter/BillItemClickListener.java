/*
 * Forwards any click on a bill row to the BillListAdapter's ItemClickListener, passing the clicked
 * view and a null item.
 */
package com.dradelio.adapter;

import android.view.View;

class BillItemClickListener implements View.OnClickListener{
	final BillListAdapter adapter;

	BillItemClickListener(BillListAdapter adapter){
		this.adapter=adapter;
	}
	@Override
	public void onClick(View v) {
		adapter.listener.onItemClick(v, null);
	}

}
