package com.dradelio.activity;

import android.view.View;

class CheckSmsCodeCloseListener implements View.OnClickListener {
    final CheckSmsCodeActivity activity;

    CheckSmsCodeCloseListener(CheckSmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.secondsLeft = 0;
        activity.finish();
    }
}
