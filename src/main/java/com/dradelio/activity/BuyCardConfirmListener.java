/*
 * Confirm handler for ActivityBuyCard's dialog. It closes the dialog, then starts BankCardBinder
 * with the activity, a "01" code, the total-amount text and a PayResultForwarder that wraps this
 * listener.
 */
package com.dradelio.activity;

import android.content.DialogInterface;

import com.dradelio.bankcard.BankCardBinder;

class BuyCardConfirmListener implements DialogInterface.OnClickListener {
    final ActivityBuyCard activity;

    BuyCardConfirmListener(ActivityBuyCard activityBuyCard) {
        this.activity = activityBuyCard;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String amount = this.activity.totalAmountText.getText().toString();
        BankCardBinder.getInstance().init(this.activity, "01", amount, new PayResultForwarder(this));
    }
}
