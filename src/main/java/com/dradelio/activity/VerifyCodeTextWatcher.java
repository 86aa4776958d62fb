package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

class VerifyCodeTextWatcher implements TextWatcher {
    final SetTradePassWordActivity activity;

    VerifyCodeTextWatcher(SetTradePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.codeFilled = s.toString().trim().length() == 6;
        activity.updatePasswordStepButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
