package com.dradelio.activity;

import android.os.Handler;
import android.os.Message;

class VerificationCodeHandler extends Handler {
    final CheckVerificationCode activity;

    VerificationCodeHandler(CheckVerificationCode activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj.toString() != null) {
                    activity.sendCodeView.setText(msg.obj.toString());
                }
                break;
        }
    }
}
