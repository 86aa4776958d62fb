/*
 * Holds static state for a 59-second resend countdown. CodeCountdownTimer updates sendEnabled and
 * remainingSeconds on each one-second tick.
 */
package com.dradelio.utils;

public class CodeCountdown {

    public static boolean sendEnabled = true;
    public static String remainingSeconds = "59";
    private static CodeCountdownTimer countDownTimer;


    /**
     * Expects startCountdown to have run first, since it cancels the timer created there.
     */
    public static void cancelCountdown() {
        countDownTimer.cancel();
        sendEnabled = true;
    }

    public static void startCountdown() {
        countDownTimer = new CodeCountdownTimer(59 * 1000, 1000);
        countDownTimer.start();
    }

}
