/*
 * Counts down the verification-code resend delay for RegisterActivity. A background loop publishes
 * one tick per second, and the activity is updated on the UI thread through the AsyncTask
 * overrides, which delegate to the run, tick and finish methods.
 */
package com.dradelio.activity;

import android.os.AsyncTask;

//验证码重发倒计时，倒计时期间禁用发送验证码按钮
class RegisterCountdownTask extends
		AsyncTask<Void, Integer, Void> {
	final RegisterActivity activity;

	RegisterCountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	protected Void runCountdown(Void... params) {
		// Publishes 59 down to 1, so a full run lasts about 59 seconds. An interrupt ends the loop
		// early.
		for (int i = 59; i > 0; i--) {
			publishProgress(i);
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
		return null;
	}

	protected void onCountdownFinished(Void result) {
		// Resetting countdownSeconds to 0 and re-enabling the button lets the user request another
		// code.
		activity.countdownSeconds = 0;
		activity.sendCodeText.setClickable(true);
		activity.sendCodeText.setText("重新获取");
		activity.sendCodeText.setBackgroundResource(R.drawable.loginup_btn_n);
		super.onPostExecute(result);
	}

	protected void onCountdownTick(Integer... progress) {
		// countdownSeconds mirrors the remaining seconds. The text goes through showMessage with
		// type 1 instead of being set on the view here.
		activity.countdownSeconds = progress[0];
		String info = progress[0] + "秒后重发";
		activity.showMessage(1, info);
		super.onProgressUpdate(progress);
	}

	protected Void doInBackground(Void... params) {
		return this.runCountdown(params);
	}

	protected void onPostExecute(Void result) {
		this.onCountdownFinished(result);
	}

	protected void onPreExecute() {
		// Disabled before the first tick so a code cannot be re-sent during the countdown.
		activity.sendCodeText.setClickable(false);
		super.onPreExecute();
	}

	protected void onProgressUpdate(Integer[] values) {
		this.onCountdownTick(values);
	}
}
