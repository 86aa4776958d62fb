/*
 * Click listener that ends BankCardDetailActivity on tap, so the user returns to the screen
 * beneath it in the back stack.
 */
package com.dradelio.activity;

import android.view.View;

class BankCardDetailBackListener implements View.OnClickListener {

    private final BankCardDetailActivity activity;

    BankCardDetailBackListener(BankCardDetailActivity bankCardDetailActivity){
        this.activity=bankCardDetailActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
