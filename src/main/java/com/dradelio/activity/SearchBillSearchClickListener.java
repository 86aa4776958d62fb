/*
 * Search button handler that mirrors the keyboard search action. It trims the keyword into
 * userName and shows a toast if it is empty; otherwise it hides the keyboard and calls
 * requestBillList(true).
 */
package com.dradelio.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class SearchBillSearchClickListener implements View.OnClickListener {
	final SearchBillActivity activity;

	SearchBillSearchClickListener(SearchBillActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.userName = this.activity.searchEditText.getText().toString().trim();
		if (TextUtils.isEmpty(this.activity.userName))
			Toast.makeText(this.activity.context, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
		else {
			SearchBillActivity.hideSoftInput(this.activity);
			this.activity.requestBillList(true);
		}
	}
}
