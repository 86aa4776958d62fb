package com.dradelio.activity;

import android.view.View;

class CaptureFlashToggleListener implements View.OnClickListener {
	final CaptureActivity activity;

	CaptureFlashToggleListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When lightOn is false the click switches the light on.
		if (!activity.lightOn) {
			com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(true);
			activity.lightOn = true;
		} else {
			com.uuzuche.lib_zxing.activity.CodeUtils.isLightEnable(false);
			activity.lightOn = false;
		}
	}
}
