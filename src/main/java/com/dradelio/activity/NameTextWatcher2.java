package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

class NameTextWatcher2 implements TextWatcher {
    final RealNameActivity activity;

    NameTextWatcher2(RealNameActivity aThis) {
        this.activity = aThis;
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
