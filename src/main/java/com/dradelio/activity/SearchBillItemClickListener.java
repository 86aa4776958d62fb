/*
 * Item click callback for the bill search list. It resolves the clicked view to its adapter
 * position in the activity's recycler view.
 */
package com.dradelio.activity;

import android.view.View;

import com.dradelio.view.dialog.ItemClickListener;

class SearchBillItemClickListener implements ItemClickListener {
	final SearchBillActivity activity;

	SearchBillItemClickListener(SearchBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, String data) {
		this.activity.recyclerView.getRecyclerView().getChildAdapterPosition(view);
	}
}
