package com.dradelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;

class CaptureResultListener implements com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback {
	final CaptureActivity activity;

	CaptureResultListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnalyzeFailed() {
		activity.finish();
	}

	@Override
	public void onAnalyzeSuccess(Bitmap bmp, String resultString) {
		Intent intent = new Intent(activity, SwipCodeResultActivity.class);
		// StringBuilder.append turns a null result into the text "null".
		intent.putExtra("getcode", new StringBuilder().append(resultString).toString());
		activity.startActivity(intent);
		activity.finish();
	}
}
