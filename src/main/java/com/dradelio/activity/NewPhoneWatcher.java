package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

class NewPhoneWatcher implements TextWatcher {
    final ChangeCellPhoneActivity activity;

    NewPhoneWatcher(ChangeCellPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.newPhoneFilled = s.toString().trim().length() == 11;
        activity.updateNewPhoneButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
