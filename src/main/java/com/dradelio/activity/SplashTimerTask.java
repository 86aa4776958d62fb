/*
 * Timer task that posts message 0 to launchHandler, so the launch step runs on the handler's
 * thread rather than the timer's.
 */
package com.dradelio.activity;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
    final LaunchActivity launchActivity;
    SplashTimerTask(LaunchActivity activity) {
         launchActivity = activity;
    }
    @Override
    public void run() {
        launchActivity.launchHandler.sendEmptyMessage(0);
    }
}
