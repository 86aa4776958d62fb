/*
 * Async task that runs a 60-second resend countdown. The send-code view is made unclickable before
 * it starts and updated once a second, then made clickable again with a resend label when the task
 * ends.
 */
package com.dradelio.activity;

import android.os.AsyncTask;

class ForgetTradePwdCountdownTask extends AsyncTask<Void, Integer, Void> {

    private final forgetTradePassWordActivity activity;

    ForgetTradePwdCountdownTask(forgetTradePassWordActivity forgetTradePassWordActivity){
        this.activity=forgetTradePassWordActivity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Publishes 60, 59 and so on down to 1, sleeping one second after each, so completion
        // follows about a second after 1 is shown; an interrupt ends the loop early.
        int num = 60;
        while (num > 0) {
            publishProgress(num);
            num--;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        String text = values[0] + "秒后重发";
        // This runs on the UI thread, and the label is handed to postMessage with code 1 rather
        // than set on the view directly.
        activity.postMessage(1, text);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.sendCodeText.setClickable(true);
        activity.sendCodeText.setText("重发验证码");
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        activity.sendCodeText.setClickable(false);
        super.onPreExecute();
    }
}
