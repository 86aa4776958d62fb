/*
 * Runs first-launch initialization and then sets "isNotFirst" in the given preferences, so the
 * flag is written only after initialize returns without throwing.
 */
package com.dradelio.activity;

import com.dradelio.startup.FirstLaunchInitializer;
import com.dradelio.utils.PreferenceHelper;

class MarkFirstRunRunnable implements Runnable {
    final PreferenceHelper preferenceHelper;
    final LaunchActivity launchActivity;
    MarkFirstRunRunnable(LaunchActivity activity, PreferenceHelper prefs) {
        launchActivity = activity;
        preferenceHelper = prefs;
    }

    @Override
    public void run() {
        FirstLaunchInitializer.initialize();
        preferenceHelper.putBoolean("isNotFirst", true);
    }
}
