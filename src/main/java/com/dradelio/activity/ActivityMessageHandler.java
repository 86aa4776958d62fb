/*
 * Turns Handler messages into UI reactions on a BaseActivity: what 0 runs the no-network path and
 * a toast, what 1 shows a one-button dialog, and other codes are ignored.
 */
package com.dradelio.activity;

import android.os.Handler;
import android.os.Message;

class ActivityMessageHandler extends Handler {
	final BaseActivity activity;

	ActivityMessageHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.dismissProgress();
				activity.onNoNetwork();
				activity.showNetworkError();
				// msg.obj must be non-null, since toString is called on it.
				if (msg.obj.toString() != null) {
					activity.showToast(activity.activity, msg.obj.toString(), 2000);
				}
				break;
			case 1:
				activity.dismissProgress();
				if (msg.obj.toString() != null) {
					activity.showSingleButtonDialog(activity.activity, msg.obj.toString(), "提示", 1, "确定");
				}
				break;
		}
	}

}
