/*
 * Starts a bill search when the keyboard's search action fires, first reading the trimmed keyword
 * into the activity's userName.
 */
package com.dradelio.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class SearchBillEditorActionListener implements TextView.OnEditorActionListener {
	final SearchBillActivity activity;

	SearchBillEditorActionListener(SearchBillActivity activity) {
		this.activity = activity;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			this.activity.userName = this.activity.searchEditText.getText().toString().trim();
			// Whitespace-only input trims to empty, so it shows a toast and no search is made.
			if (TextUtils.isEmpty(this.activity.userName))
				Toast.makeText(this.activity.context, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
			else {
				SearchBillActivity.hideSoftInput(this.activity);
				this.activity.requestBillList(true);
			}
		}
		// Returns true for every action, including non-search ones, so all editor actions count as
		// handled.
		return true;
	}
}
