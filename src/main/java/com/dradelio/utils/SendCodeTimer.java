package com.dradelio.utils;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.dradelio.activity.R;

/**
 * Drives the resend button of the verification dialog, which it reaches through owner.
 */
class SendCodeTimer extends CountDownTimer {
    final VerificationCodeDialog owner;

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public SendCodeTimer(VerificationCodeDialog owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    public void onFinish() {
        owner.sendCodeButton.setClickable(true);
        owner.sendCodeButton.setText("重发验证码");
        owner.sendCodeButton.setTextColor(Color.WHITE);
        owner.sendCodeButton.setBackgroundResource(R.drawable.send_code_selector);
    }

    /**
     * While counting, the button cannot be clicked and shows the seconds left: 45300 ms shows
     * "45秒后重发".
     */
    public void onTick(long millisUntilFinished) {
        owner.sendCodeButton.setClickable(false);
        owner.sendCodeButton.setTextColor(Color.WHITE);
        owner.sendCodeButton.setBackgroundResource(R.drawable.code_button_disabled);
        owner.sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重发");
    }
}
