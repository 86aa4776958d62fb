/*
 * Runs a 60-second resend countdown for the verification code button. onPreExecute disables and
 * greys the button on the UI thread. The background loop then publishes the remaining seconds once
 * per second, and onPostExecute makes the button clickable again with a retry label and white
 * text. The countdown text reaches the activity through postMessage rather than being set on the
 * button here.
 */
package com.dradelio.activity;

import android.graphics.Color;
import android.os.AsyncTask;

import com.dradelio.R;

class ForgetPasswordCountdownTask extends AsyncTask<Void, Integer, Void> {

    final ForgetPasswordActivity activity;

    ForgetPasswordCountdownTask(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Publishes 60, 59, ... down to 1 and sleeps one second after each, so the full countdown
        // takes about 60 seconds; an interrupt ends the loop early.
        int i = 60;
        while (i > 0) {
            try {

                // 修改提交按钮显示数字
                publishProgress(i);
                i--;
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.sendCodeButton.setClickable(true);
        activity.sendCodeButton.setText("重新获取");
        activity.sendCodeButton.setBackgroundResource(R.drawable.corner_share_bg1);
        activity.sendCodeButton.setTextColor(Color.parseColor("#ffffff"));

        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        activity.sendCodeButton.setClickable(false);
        activity.sendCodeButton.setBackgroundResource(R.drawable.corner_login_bggray);
        activity.sendCodeButton.setTextColor(Color.parseColor("#666666"));
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int i = values[0];
        String str = i + "秒";
        // For example, progress 45 becomes "45秒" and is sent to the activity's postMessage with
        // the value 1.
        activity.postMessage(1, str);

        super.onProgressUpdate(values);
    }

}
