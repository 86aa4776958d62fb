/*
 * Timer task that posts code 1 to payHandler while refreshRunning is set, so that the activity
 * requests a fresh transaction code.
 */
package com.dradelio.activity;

import android.os.Message;

import java.util.TimerTask;

class BarCodeRefreshTask extends TimerTask {

    private final BarCodePayActivity activity;

    BarCodeRefreshTask(BarCodePayActivity barCodePayActivity){
        this.activity=barCodePayActivity;
    }

    
    public void run() {
        if (activity.refreshRunning) {
            Message message = Message.obtain();
            // BarCodePayHandler maps code 1 to requestTransCode.
            message.what = 1;
            activity.payHandler.sendMessage(message);
        }
    }
}
