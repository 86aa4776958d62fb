/*
 * Click listener that finishes the PaymentSettingsActivity it holds, whatever view was clicked,
 * closing that screen.
 */
package com.dradelio.activity;

import android.view.View;

class PaymentSettingsBackListener implements View.OnClickListener {
    final PaymentSettingsActivity activity;

    PaymentSettingsBackListener(PaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
