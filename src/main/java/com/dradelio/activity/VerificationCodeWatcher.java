package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

class VerificationCodeWatcher implements TextWatcher {
    final ChangeCellPhoneActivity activity;

    VerificationCodeWatcher(ChangeCellPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.newPhoneValid = s.toString().trim().length() == 6;
        activity.updateNewPhoneButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
