package com.dradelio.activity;

import android.os.CountDownTimer;

class CellPhoneCountDownTimer extends CountDownTimer {
    final ChangeCellPhoneActivity activity;

    public CellPhoneCountDownTimer(ChangeCellPhoneActivity activity, long l, long l1) {
        super(l, l1);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        activity.sendNewCodeText.setClickable(false);
        activity.sendNewCodeText.setText(l / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        activity.sendNewCodeText.setText("重发验证码");
        activity.sendNewCodeText.setClickable(true);
    }
}
