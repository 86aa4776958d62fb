package com.dradelio.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CheckVerificationCodeWatcher implements TextWatcher {
    final CheckVerificationCode activity;

    CheckVerificationCodeWatcher(CheckVerificationCode activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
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
