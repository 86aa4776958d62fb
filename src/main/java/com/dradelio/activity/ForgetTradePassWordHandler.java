/*
 * Handler that writes the text carried in a message into the activity's send-code view, and acts
 * only on code 1.
 */
package com.dradelio.activity;

import android.os.Handler;
import android.os.Message;

class ForgetTradePassWordHandler extends Handler {

    private final forgetTradePassWordActivity activity;

    ForgetTradePassWordHandler(forgetTradePassWordActivity forgetTradePassWordActivity){
        this.activity=forgetTradePassWordActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // obj must be non-null here, because toString is called on it before the check
                // below.
                String text_ = msg.obj.toString();
                if (text_ != null) {
                    activity.sendCodeText.setText(text_);
                }
                break;
        }
    }
}
