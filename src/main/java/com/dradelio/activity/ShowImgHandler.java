/*
 * Shows the bitmap that ImageDownloadThread stored on the activity once its completion message
 * arrives. Other messages are ignored, and any error while setting the image is swallowed.
 */
package com.dradelio.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

class ShowImgHandler extends Handler {
	final ShowImgFromUrlActivity activity;

	ShowImgHandler(ShowImgFromUrlActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	public void handleMessage(Message message) {
		if (message.what == 38183)
			try {
				this.activity.imageView.setImageBitmap(this.activity.bitmap);
			} catch (Exception e) {
			}
	}
}
