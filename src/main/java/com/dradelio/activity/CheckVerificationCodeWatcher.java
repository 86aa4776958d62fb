package com.dradelio.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CheckVerificationCodeWatcher implements TextWatcher {
    final CheckVerificationCode activity;

    CheckVerificationCodeWatcher(CheckVerificationCode aThis) {
        this.activity = aThis;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (TextUtils.isEmpty(charSequence) || charSequence.length() != 6) {
            activity.sureButton.setEnabled(false);
            activity.sureButton.setBackgroundColor(activity.getResources().getColor(R.color.bt_color_enable));
        } else {
            activity.sureButton.setBackgroundColor(activity.getResources().getColor(R.color.bt_color));
            activity.sureButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
