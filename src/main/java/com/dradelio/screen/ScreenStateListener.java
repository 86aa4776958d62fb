/*
 * Callbacks for the three screen events that ScreenReceiver forwards.
 */
package com.dradelio.screen;

public interface ScreenStateListener {
	public void onScreenOn();

	public void onScreenOff();

	public void onUserPresent();
}
