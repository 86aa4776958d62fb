package com.dradelio.activity;

import android.os.Handler;
import android.os.Message;

class CellPhoneMessageHandler extends Handler {
	final ChangeCellPhoneActivity activity;

	CellPhoneMessageHandler(ChangeCellPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what 1 is handled: msg.obj, which must be non-null, becomes the send-code button
		// text.
		switch (msg.what) {
			case 1:
				if (msg.obj.toString() != null) {
					activity.sendCodeText.setText(msg.obj.toString());
				}
				break;
		}
	}
}
