package com.dradelio.activity;

import com.dradelio.utils.TextChangeWatcherBase;

class DonationTextWatcher extends TextChangeWatcherBase {
    final DonationActivity activity;

    DonationTextWatcher(DonationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }
}
