package com.dradelio.activity;

import android.os.CountDownTimer;

class CellPhoneCountDownTimer extends CountDownTimer {
    final ChangeCellPhoneActivity activity;

    public CellPhoneCountDownTimer(ChangeCellPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendNewCodeText.setClickable(false);
        activity.sendNewCodeText.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        activity.sendNewCodeText.setText("重发验证码");
        activity.sendNewCodeText.setClickable(true);
    }
}
