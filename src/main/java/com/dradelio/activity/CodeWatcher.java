package com.dradelio.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class CodeWatcher implements TextWatcher {
    final RegisterActivity activity;

    CodeWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.nextEnabled = !TextUtils.isEmpty(s.toString().trim());
        activity.updateNextButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
