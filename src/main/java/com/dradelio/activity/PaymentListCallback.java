/*
 * DragListener for PaymentSettingsActivity that stores each payment list it receives in the
 * activity's payList field, replacing the previous list reference.
 */
package com.dradelio.activity;

import java.util.List;
import java.util.Map;

import com.dradelio.view.DragListener;

class PaymentListCallback implements DragListener {
    final PaymentSettingsActivity activity;

    PaymentListCallback(PaymentSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaymentListChanged(List<Map<String, String>> payList) {
        this.activity.payList = payList;
    }
}
