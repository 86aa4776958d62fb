package com.dradelio.activity;

import android.view.View;

/**
 * Back button on the scan screen; closes it without producing a result.
 */
class CaptureBackListener implements View.OnClickListener {
	final CaptureActivity activity;

	CaptureBackListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
