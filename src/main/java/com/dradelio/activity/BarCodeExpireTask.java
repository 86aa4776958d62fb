/*
 * Timer task that asks the activity's payHandler to check the payment result, but only while
 * checkRunning is set.
 */
package com.dradelio.activity;

import android.os.Message;

import java.util.TimerTask;

class BarCodeExpireTask extends TimerTask {

    private final BarCodePayActivity activity;

    BarCodeExpireTask(BarCodePayActivity barCodePayActivity){
        this.activity=barCodePayActivity;
    }

    
    public void run() {
        // Ticks that arrive after checkRunning is cleared send nothing.
        if (activity.checkRunning) {
            Message message = Message.obtain();
            message.what = 2;
            activity.payHandler.sendMessage(message);
        }
    }
}
