package com.dradelio.activity;

import android.content.DialogInterface;

import com.dradelio.bankcard.BankCardBinder;

class BuyCardConfirmListener implements DialogInterface.OnClickListener {
    final ActivityBuyCard card;

    BuyCardConfirmListener(ActivityBuyCard card) {
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String amount = this.card.totalAmountText.getText().toString();
        BankCardBinder.getInstance().init(this.card, "01", amount, new PayResultForwarder(this));
    }
}
