package com.dradelio.activity;

import android.view.View;

class ChargeResultBackListener implements View.OnClickListener {
    final ChargrMoneyResultActivity activity;

    ChargeResultBackListener(ChargrMoneyResultActivity aThis) {
        this.activity = aThis;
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
