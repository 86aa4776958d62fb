package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CardTextWatcher implements TextWatcher {
    final RealNameActivity activity;

    CardTextWatcher(RealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.cardValid = s.toString().trim().length() > 0;
        activity.updateNextButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
