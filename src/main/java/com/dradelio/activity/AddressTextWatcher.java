package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AddressTextWatcher implements TextWatcher {
    final CommodityAddressAddActivity activity;

    AddressTextWatcher(CommodityAddressAddActivity commodityAddressAddActivity) {
        this.activity = commodityAddressAddActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.addressLoaded = s.toString().trim().length() > 0;
        activity.updateButtonState();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
