package com.dradelio.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PasswordTextWatcher3 implements TextWatcher {
    final LoginActivity activity;

    PasswordTextWatcher3(LoginActivity aThis) {
        this.activity = aThis;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.passwordValid = !TextUtils.isEmpty(s.toString().trim());
        activity.updateLoginButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
