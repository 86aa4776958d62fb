package com.dradelio.activity;

import com.dradelio.screen.ScreenStateListener;
import com.dradelio.utils.PreferenceHelper;

class AppStateListener implements ScreenStateListener {
	final BaseActivity activity;

	AppStateListener(BaseActivity base) {
		activity = base;
	}

	@Override
	public void onUserPresent() {
	}

	@Override
	public void onScreenOn() {
		if (!activity.isOutOfHome()) {
			activity.checkGestureLock();
		}
	}

	@Override
	public void onScreenOff() {
		PreferenceHelper helper = new PreferenceHelper(activity, "onbackground");
		helper.putBoolean("OUT", true);
		// The time is stored as a decimal string of epoch milliseconds.
		helper.putString("outTime", System.currentTimeMillis() + "");
	}
}
