/*
 * Click listener that closes the add-card screen by finishing the AddBankCardActivity it was built
 * with.
 */
package com.dradelio.activity;

import android.view.View;

class AddBankCardBackListener implements View.OnClickListener {

    private final AddBankCardActivity activity;

    AddBankCardBackListener(AddBankCardActivity addBankCardActivity){
        this.activity=addBankCardActivity;
    }

    
    public void onClick(View v) {
        activity.finish();
              }
}
