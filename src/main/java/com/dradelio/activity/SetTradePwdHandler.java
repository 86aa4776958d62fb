/*
 * Main-thread handler for SetTradePassWordActivity. It writes the text of message type 1 into the
 * send-code view and ignores other message types.
 */
package com.dradelio.activity;

import android.os.Handler;
import android.os.Message;

class SetTradePwdHandler extends Handler {
	final SetTradePassWordActivity activity;

	SetTradePwdHandler(SetTradePassWordActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (msg.obj.toString() != null)
				this.activity.sendCodeView.setText(msg.obj.toString());
			break;
		}
	}
}
