package com.dradelio.utils;

import android.os.CountDownTimer;

class CodeCountdownTimer extends CountDownTimer {

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Sending is enabled again only when the full time has run out.
     */
    public void onFinish() {
        CodeCountdown.sendEnabled = true;
    }

    public void onTick(long millisUntilFinished) {
        CodeCountdown.sendEnabled = false;
        // Whole seconds, cut down rather than rounded: 58700 ms shows "58".
        CodeCountdown.remainingSeconds = String.valueOf(millisUntilFinished / 1000);
    }

}
