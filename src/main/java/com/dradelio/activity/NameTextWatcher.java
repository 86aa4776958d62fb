package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

class NameTextWatcher implements TextWatcher {
    final CommodityAddressAddActivity activity;

    NameTextWatcher(CommodityAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.nameFilled = s.toString().trim().length() > 0;
        activity.updateButtonState();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
