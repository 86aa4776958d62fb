package com.dradelio.activity;

import android.os.Handler;
import android.os.Message;

class CheckSmsCodeHandler extends Handler {
    final CheckSmsCodeActivity activity;

    CheckSmsCodeHandler(CheckSmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj.toString() != null) {
                    activity.sendCodeView.setText(msg.obj.toString() + "后重发");
                }
                break;
        }

    }
}
