/*
 * Launch screen that records the first run, restores a logged-in session, and either goes to
 * gesture unlock or waits three seconds on a timer. A logged-in user with a stored gesture flag
 * goes straight to UnlockGesturePasswordActivity. Everyone else waits for SplashTimerTask,
 * scheduled after 3000 ms. A successful reply to onDataReceived is kept in the static loginResult.
 */
package com.dradelio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dradelio.session.UserSession;
import com.dradelio.utils.AppContext;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.PreferenceHelper;
import com.dradelio.utils.ScreenMetrics;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LaunchActivity extends BaseActivity {

	public Intent launchIntent;

	/**
	 * Shared across instances and replaced only by replies whose transStat is "S".
	 */
	static HashMap<String, String> loginResult = null;

	/**
	 * Rebuilds the saved user from the "UserInfo" JSON and looks up the key userId +
	 * "have_gestrue" in the "gestrue" preferences, which is false when absent.
	 */
	private boolean hasGestureLock(Context context) {
		PreferenceHelper gesturePreferenceHelper = new PreferenceHelper(context,
				"gestrue");
		UserSession user = JsonUtils
				.fromJson(new PreferenceHelper(this, "UserInfo")
						.getString("UserInfo"), UserSession.class);
		String key = user.getUserId() + "have_gestrue";
		return gesturePreferenceHelper.getBoolean(key, false);
	}

	private void startGestureUnlock() {
		Intent intent = new Intent(this, UnlockGesturePasswordActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Marks the unlock screen as opened from launch.
		intent.putExtra("isFromeLancher", true);
		startActivity(intent);
	}


	// On the first launch, marks the app as launched in the background
	private void markFirstRun() {
		PreferenceHelper preferenceHelper = new PreferenceHelper(this,
				"launch");
		// The "isNotFirst" flag defaults to false, so the background work runs when the flag has
		// never been stored.
		boolean isNotFirst = preferenceHelper.getBoolean("isNotFirst", false);

		if (!isNotFirst) {
			// The runnable gets the same helper to work with the "launch" preferences.
			new Thread(new MarkFirstRunRunnable(this, preferenceHelper)).start(); 
		}
	}
	
	LaunchHandler launchHandler;
	TimerTask launchTimerTask = new SplashTimerTask(this);

	@Override
	public void onDataReceived(HashMap<String, String> result, int status) {
		super.onDataReceived(result, status);

		if ("S".equals(result.get("transStat"))) {
			LaunchActivity.loginResult = result;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取屏幕分辨率
		ScreenMetrics.init(this);
		AppContext.getInstance().addActivity(this);

		launchHandler = new LaunchHandler(this);

		setContentView(R.layout.activity_launch);
		markFirstRun();

		PreferenceHelper userInfoHelper = new PreferenceHelper(this,
				"UserInfo");
		// Both branches that skip gesture unlock schedule the same timer task after 3000 ms.
		if (userInfoHelper.getBoolean("isLoginIn", false)) {
			if (hasGestureLock(this)) {
				// The session is restored before the unlock screen opens, so that screen can read
				// the current user.
				UserSession.setCurrent(
						JsonUtils.fromJson(
								userInfoHelper.getString("UserInfo"),
								UserSession.class)
				);
				startGestureUnlock();
			} else {
				Timer timer = new Timer();
				timer.schedule(launchTimerTask, 3000);
			}
		} else {
			Timer timer = new Timer();
			timer.schedule(launchTimerTask, 3000);
		}

	}

}
