/*
 * Click handler that finishes the bank card list activity, returning to the screen beneath it in
 * the back stack.
 */
package com.dradelio.activity;

import android.view.View;

class CloseBankCardClickListener implements android.view.View.OnClickListener {
    final MyBankCardActivity myBankCardActivity;

    CloseBankCardClickListener(MyBankCardActivity activity) {
        myBankCardActivity=activity;
    }

    @Override
    public void onClick(View v) {
        myBankCardActivity.finish();
    }
}
