/*
 * A LinearLayoutManager that passes context, orientation and reverse-layout flag straight to the
 * superclass and also keeps the card list activity.
 */
package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class BankCardLayoutManager extends LinearLayoutManager {
    final MyBankCardActivity myBankCardActivity;
    BankCardLayoutManager(MyBankCardActivity activity, Context context, int orientation, boolean reverseLayout) {
        super(context,orientation,reverseLayout);
        myBankCardActivity=activity;
    }
}
