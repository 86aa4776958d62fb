/*
 * Back button handler that closes SubmitFoodListActivity by finishing it, returning to the
 * previous screen.
 */
package com.dradelio.activity;

import android.view.View;

class SubmitFoodListBackListener implements View.OnClickListener {
	final SubmitFoodListActivity activity;

	SubmitFoodListBackListener(SubmitFoodListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
