package com.dradelio.activity;

import android.view.View;

class ChargeResultBackListener implements View.OnClickListener {
    final ChargrMoneyResultActivity activity;

    ChargeResultBackListener(ChargrMoneyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fromFood){
            activity.finish();
        }else {
            activity.finish();
        }
    }
}
