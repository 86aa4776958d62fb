package com.dradelio.activity;

import android.os.AsyncTask;

class VerificationCodeCountdownTask extends AsyncTask<Void, Integer, Void> {
    final CheckVerificationCode activity;

    VerificationCodeCountdownTask(CheckVerificationCode activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.sendCodeView.setClickable(false);
        activity.sendCodeView.setBackgroundColor(activity.getResources().getColor(R.color.bt_color_enable));
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (int k = 59; k > 0; k--) {
            publishProgress(k);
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
        String content = values[0] + "秒后重发";
        activity.postMessage(1, content);
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        activity.sendCodeView.setClickable(true);
        activity.sendCodeView.setText("重新获取");
        activity.sendCodeView.setBackgroundColor(activity.getResources().getColor(R.color.bt_color));
        super.onPostExecute(aVoid);
    }
}
