/*
 * Runs a background thread with its own Looper, on which a DecodeHandler is created using the
 * ZXing decode hints built in the constructor. Other threads obtain that handler through
 * getHandler, which blocks on a one-shot latch until run has created it. The thread must therefore
 * be started before getHandler is called, or the caller waits forever.
 */
package com.uuzuche.lib_zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	private Handler handler;
	private final CountDownLatch handlerInitLatch;

	DecodeThread(CaptureActivity activity, Vector<com.google.zxing.BarcodeFormat> decodeFormats, String characterSet,
				 ResultPointCallback resultPointCallback) {

		this.activity = activity;
		handlerInitLatch = new CountDownLatch(1);

		hints = new Hashtable<DecodeHintType, Object>(3);

		// With no formats given, the default is 8 one-dimensional formats plus 1 QR and 1 Data
		// Matrix format, 10 in all.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<com.google.zxing.BarcodeFormat>();
			decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
			decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
			decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// Hashtable rejects null values, so a null resultPointCallback throws
		// NullPointerException.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}
	
	Handler getHandler() {
		try {
			// An interrupt ends the wait silently, and the handler may still be null when it is
			// returned.
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		// Counting down only after the handler is assigned lets waiting callers see it.
		// Looper.loop then blocks this thread, processing messages until its looper quits.
		handlerInitLatch.countDown();
		Looper.loop();
	}

}
