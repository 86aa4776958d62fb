package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RealNameTextWatcher implements TextWatcher {
    final RealNameActivity activity;

    RealNameTextWatcher(RealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.nameValid = s.toString().trim().length() > 0;
        activity.updateNextButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
