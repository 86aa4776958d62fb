/*
 * Back button handler that closes SearchBillActivity by finishing it, with no other work.
 */
package com.dradelio.activity;

import android.view.View;

class SearchBillBackListener implements View.OnClickListener {
	final SearchBillActivity activity;

	SearchBillBackListener(SearchBillActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
