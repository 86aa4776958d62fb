package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneTextWatcher implements TextWatcher {
    final SetTradePassWordActivity activity;
    final CommodityAddressAddActivity addressActivity;

    PhoneTextWatcher(SetTradePassWordActivity activity) {
        this.activity = activity;
        this.addressActivity = null;
    }

    PhoneTextWatcher(CommodityAddressAddActivity addressActivity) {
        this.activity = null;
        this.addressActivity = addressActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity != null) {
            activity.canProceed = s.toString().trim().length() == 11;
            activity.updatePhoneStepButton();
        } else {
            addressActivity.phoneFilled = s.toString().trim().length() > 0;
            addressActivity.updateButtonState();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
