package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradelio.utils.Logger;

class DonationPasswordWatcher implements TextWatcher {
    final DonationActivity activity;

    DonationPasswordWatcher(DonationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() >= 6) {
            //重置状态
            activity.resetCardState();
            activity.resetBankState();
            activity.transferPassword = s.toString();
            Logger.log("bankId" + activity.title);
            activity.submitDonation();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
