package com.dradelio.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.SystemClock;

class CheckSmsCodeCountdownTask extends AsyncTask<Void, Integer, Void> {
    final CheckSmsCodeActivity activity;

    CheckSmsCodeCountdownTask(CheckSmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.sendCodeView.setClickable(false);
        activity.sendCodeView.setBackgroundResource(R.drawable.corner_login_bggray);
        activity.sendCodeView.setTextColor(Color.parseColor("#666666"));
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.secondsLeft = 60;
        while (activity.secondsLeft > 0) {
            publishProgress(activity.secondsLeft);
            --activity.secondsLeft;

            try {
                SystemClock.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        String content = values[0] + "秒";
        activity.postMessage(1, content);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.sendCodeView.setClickable(true);
        activity.sendCodeView.setText("重发");
        activity.sendCodeView.setBackgroundResource(R.drawable.corner_share_bg1);
        activity.sendCodeView.setTextColor(Color.parseColor("#ffffff"));
        super.onPostExecute(result);
    }
}
