package com.dradelio.activity;

import android.os.AsyncTask;

class CellPhoneCountdownTask extends AsyncTask<Void, Integer, Void> {
    final ChangeCellPhoneActivity activity;

    CellPhoneCountdownTask(ChangeCellPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (int k = 60; k > 0; k--) {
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
        activity.sendCodeText.setClickable(true);
        activity.sendCodeText.setText("重发验证码");
        super.onPostExecute(aVoid);
    }

    @Override
    protected void onPreExecute() {
        activity.sendCodeText.setClickable(false);
        super.onPreExecute();
    }
}
