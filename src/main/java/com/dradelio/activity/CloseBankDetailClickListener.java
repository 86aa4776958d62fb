/*
 * Click handler that finishes the bank card detail activity, returning to the screen beneath it in
 * the back stack.
 */
package com.dradelio.activity;

import android.view.View;

class CloseBankDetailClickListener implements android.view.View.OnClickListener {
    final MyBankDatailActivity myBankDatailActivity;
    CloseBankDetailClickListener(MyBankDatailActivity activity) {
        myBankDatailActivity=activity;
    }

    @Override
    public void onClick(View v) {
        myBankDatailActivity.finish();
    }
}
