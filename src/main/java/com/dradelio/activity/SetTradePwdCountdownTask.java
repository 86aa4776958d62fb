/*
 * Runs the resend countdown for SetTradePassWordActivity. The background loop publishes ticks,
 * each tick posts the remaining-time text through the activity's handler, and finishing re-enables
 * the send-code view.
 */
package com.dradelio.activity;

import android.os.AsyncTask;

//验证码重发倒计时，倒计时期间禁用发送验证码按钮
class SetTradePwdCountdownTask extends
		AsyncTask<Void, Integer, Void> {
	final SetTradePassWordActivity activity;

	SetTradePwdCountdownTask(
			SetTradePassWordActivity activity) {
		this.activity = activity;
	}

	protected Void runCountdown(Void... params) {
		// Starts at 60, so the first text shows 60 seconds and the last shows 1. An interrupt
		// stops the loop early.
		for (int i = 60; i > 0; i--) {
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
		// The view becomes clickable again and its label changes back to the resend prompt.
		this.activity.sendCodeView.setClickable(true);
		this.activity.sendCodeView.setText("重发验证码");
		super.onPostExecute(result);
	}

	protected void onCountdownTick(Integer... progress) {
		String info = progress[0] + "秒后重发";
		// The text is sent with what=1, and SetTradePwdHandler writes that into sendCodeView.
		this.activity.sendMessageToHandler(1, info);
		super.onProgressUpdate(progress);
	}

	protected Void doInBackground(Void... params) {
		return this.runCountdown(params);
	}

	protected void onPostExecute(Void result) {
		this.onCountdownFinished(result);
	}

	protected void onPreExecute() {
		this.activity.sendCodeView.setClickable(false);
		super.onPreExecute();
	}

	protected void onProgressUpdate(Integer[] values) {
		this.onCountdownTick(values);
	}
}
