/*
 * Forwards screen-on, screen-off and user-present broadcasts to the screenStateListener held by
 * the given monitor, and ignores all other actions. The listener is read on each broadcast, so it
 * must be set on the monitor before any broadcast arrives.
 */
package com.dradelio.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenReceiver extends BroadcastReceiver {

	final ScreenStateMonitor monitor;
	private String action = null;

	ScreenReceiver(ScreenStateMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			// 开屏
			monitor.screenStateListener.onScreenOn();
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// 锁屏
			monitor.screenStateListener.onScreenOff();
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			// 解锁
			monitor.screenStateListener.onUserPresent();
		}
	}

}
