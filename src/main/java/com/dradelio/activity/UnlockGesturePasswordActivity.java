package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dradelio.R;
import com.dradelio.session.UserSession;
import com.dradelio.utils.AppContext;
import com.dradelio.utils.PreferenceHelper;
import com.dradelio.view.GestureLockView;

public class UnlockGesturePasswordActivity extends BaseDialogActivity {
	private GestureLockView gestureLockView;
	private TextView gestureInfoText;
	TextView gestureInfoSubText;
	private TextView forgetGestureText;
	/**
	 * Static, so the double-press window carries over to a new instance of this screen.
	 */
	private static long lastBackPressTime = 0;

	/**
	 * Set in onCreate to the newest instance.
	 */
	public static UnlockGesturePasswordActivity instance;
	private PreferenceHelper gestureStore;

	int maxErrorCount = 6;
	String gestureHint;

	void saveGestureKey(String gestureKey) {
		// Keys are prefixed with the user id, so each user has separate entries in the "gestrue"
		// preferences.
		new PreferenceHelper(this, "gestrue")
				.putString((UserSession.getInstance().getUserId()) + "gestrue", gestureKey);
	}

	void saveHaveGesture(boolean isGesture) {
		new PreferenceHelper(this, "gestrue")
				.putBoolean((UserSession.getInstance().getUserId()) + "have_gestrue",
						isGesture);
	}

	private void initViews() {
		gestureStore = new PreferenceHelper(this, "gestrue");
		gestureInfoText = (TextView) findViewById(R.id.unlock_gesture_psd_infor_tv);
		gestureInfoSubText = (TextView) findViewById(R.id.unlock_gesture_psd_infor_tv02);
		forgetGestureText = (TextView) findViewById(R.id.unlock_forgetgestrue);
		forgetGestureText.setOnClickListener(new UnlockGestureForgotListener(
				this));
		gestureLockView = (GestureLockView) findViewById(R.id.unlock_gv);
		gestureHint = getResources().getString(R.string.un_gesture_psd_infor);

		gestureLockView.setKey(gestureStore.getString((UserSession.getInstance()
				.getUserId())
				+ "gestrue"));
		gestureLockView.setOnGestureFinishListener(new UnlockGestureVerifyListener(
				this));
	}

	@Override
	public void onItemSelected(int checkedId) {
		super.onItemSelected(checkedId);
		switch (checkedId) {
			case 0:
				// 清除手势密码并返回登录
				saveHaveGesture(false);
				// A null key together with have_gestrue set to false leaves this user with no
				// gesture.
				saveGestureKey(null);
				UserSession.getInstance().logout();
				Intent intent = new Intent(UnlockGesturePasswordActivity.this,
						LoginActivity.class);
				// CLEAR_TOP with SINGLE_TOP returns to an existing LoginActivity and removes the
				// screens above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				this.startActivity(intent);
				this.finish();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// A second press within 2000 ms of the last one exits. Presses at 10000 and 11500 ms give
		// 12000 > 11500, so the app closes; a second press at 12500 only shows the toast.
		if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
			UnlockGesturePasswordActivity.this.onDestroy();
			UnlockGesturePasswordActivity.this.finish();
			AppContext.getInstance().exitApp();
		} else {
			showToast(UnlockGesturePasswordActivity.this, "再按一次退出程序", 3000);
		}

		// Updated in both branches, so each press opens a fresh 2000 ms window.
		lastBackPressTime = System.currentTimeMillis();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_pattern_unlock);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Resets the OUT flag written by AppStateListener on screen-off, together with HOMEOUT.
		PreferenceHelper helper = new PreferenceHelper(this, "onbackground");
		helper.putBoolean("OUT", false);
		helper.putBoolean("HOMEOUT", false);
	}

}
