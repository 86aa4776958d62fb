/*
 * Handles the positive button of the go-add dialog built in DialogUtils.showGoAddDialog. It closes
 * that dialog and opens AddBankCardActivity for a result.
 */
package com.dradelio.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dradelio.activity.AddBankCardActivity;

final class AddBankCardListener implements View.OnClickListener {
    final Activity activity;
    final String transType;

    AddBankCardListener(Activity activity, String transType) {
        this.activity = activity;
        this.transType = transType;
    }

    @Override
    public void onClick(View v) {
        // Closes the shared dialog before leaving. The result then returns to the activity's
        // onActivityResult under REQUEST_ADD_BANK_CARD, passing transType through.
        DialogUtils.currentDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(activity, AddBankCardActivity.class);
        intent.putExtra("transType", transType);
        activity.startActivityForResult(intent, DialogUtils.REQUEST_ADD_BANK_CARD);
    }
}
