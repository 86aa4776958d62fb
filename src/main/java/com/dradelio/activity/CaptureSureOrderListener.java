package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens SureOrderActivity on top, so the scan screen stays on the back stack.
 */
class CaptureSureOrderListener implements View.OnClickListener {
	final CaptureActivity activity;

	CaptureSureOrderListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SureOrderActivity.class);
		activity.startActivity(intent);
	}
}
