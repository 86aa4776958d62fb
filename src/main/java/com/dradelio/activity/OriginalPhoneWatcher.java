package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

class OriginalPhoneWatcher implements TextWatcher {
    final ChangeCellPhoneActivity activity;

    OriginalPhoneWatcher(ChangeCellPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.originalPhoneFilled = s.toString().trim().length() == 11;
        activity.updateOriginalPhoneButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
