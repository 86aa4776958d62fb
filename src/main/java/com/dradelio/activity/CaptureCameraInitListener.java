package com.dradelio.activity;

import android.util.Log;

class CaptureCameraInitListener implements com.uuzuche.lib_zxing.activity.CaptureFragment.CameraInitCallBack {
	final CaptureActivity activity;

	CaptureCameraInitListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Exception e) {
		if (e != null) {
			Log.e("CaptureActivity", "camera init failed", e);
		}
	}
}
