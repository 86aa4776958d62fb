package com.dradelio.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenReceiver extends BroadcastReceiver {

	final SystemDialogMonitor listener;
	private String action = null;

	ScreenReceiver(SystemDialogMonitor listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			// 开屏
			listener.screenStateListener.onScreenOn();
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// 锁屏
			listener.screenStateListener.onScreenOff();
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			// 解锁
			listener.screenStateListener.onUserPresent();
		}
	}

}
