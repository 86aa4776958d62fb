/*
 * Click listener tied to PaymentSettingsActivity whose onClick body is empty, so clicks sent to it
 * change nothing.
 */
package com.dradelio.activity;

import android.view.View;

class PaymentSettingsEmptyClickListener implements View.OnClickListener {
    final PaymentSettingsActivity activity;

    PaymentSettingsEmptyClickListener(PaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
