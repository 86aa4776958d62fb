/*
 * Handler that turns timer messages into activity calls on the handler's thread: code 1 requests a
 * new transaction code and code 2 queries the payment result.
 */
package com.dradelio.activity;

import android.os.Handler;
import android.os.Message;

class BarCodePayHandler extends Handler {

    private final BarCodePayActivity activity;

    BarCodePayHandler(BarCodePayActivity barCodePayActivity){
        this.activity=barCodePayActivity;
    }

    public void handleMessage(Message msg) {
        // Any other code is ignored.
        switch (msg.what) {
            case 1:
                activity.requestTransCode();
                break;
            case 2:
                activity.queryPayResult();
                break;
        }
    }
}
