/*
 * Handler bound to the creating thread's looper that updates RegisterActivity's send-code text. A
 * message with what 1 sets the loginup_btn_d background and shows the message object's text, and
 * any other what is ignored.
 */
package com.dradelio.activity;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(RegisterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message messageObject) {
        switch (messageObject.what) {
            case 1:
                if (messageObject.obj.toString() != null) {
                    this.activity.sendCodeText.setBackgroundResource(R.drawable.loginup_btn_d);
                    this.activity.sendCodeText.setText(messageObject.obj.toString());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
