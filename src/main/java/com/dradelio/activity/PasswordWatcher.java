package com.dradelio.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PasswordWatcher implements TextWatcher {
    final RegisterActivity activity;

    PasswordWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.passwordValid = !TextUtils.isEmpty(s.toString().trim());
        activity.updateRegisterButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
