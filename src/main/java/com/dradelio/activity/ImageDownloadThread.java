/*
 * Downloads and decodes the image at the activity's imageUrl on a background thread, then signals
 * ShowImgHandler with the message code that handler matches.
 */
package com.dradelio.activity;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

class ImageDownloadThread extends Thread {
	final ShowImgFromUrlActivity activity;

	ImageDownloadThread(ShowImgFromUrlActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			InputStream inputStream = new URL(
					this.activity.imageUrl).openStream();
			// The bitmap is stored on the activity before the message is sent, so the handler
			// reads the decoded image.
			this.activity.bitmap = BitmapFactory.decodeStream(inputStream);
			this.activity.handler.sendEmptyMessage(38183);
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
