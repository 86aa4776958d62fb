package com.dradelio.activity;

import android.view.View;

class CheckSmsCodeCloseListener implements View.OnClickListener {
    final CheckSmsCodeActivity activity;

    CheckSmsCodeCloseListener(CheckSmsCodeActivity aThis) {
        this.activity = aThis;
    }

    @Override
    public void onClick(View view) {
        activity.retryCount = 0;
        activity.finish();
    }
}
