package com.dradelio.screen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕开关：运行时注册 ScreenReceiver，把状态交给 screenStateListener。
 */
public class ScreenStateMonitor {

	final Context context;
	ScreenStateListener screenStateListener;
	private final ScreenReceiver receiver = new ScreenReceiver(this);

	public ScreenStateMonitor(Context context) {
		this.context = context;
	}

	public void start(ScreenStateListener listener) {
		screenStateListener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(receiver, filter);
	}

	public void stop() {
		context.unregisterReceiver(receiver);
	}
}
