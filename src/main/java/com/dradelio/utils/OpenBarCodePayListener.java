/*
 * Handles the negative button of the go-add dialog built in DialogUtils.showGoAddDialog.
 */
package com.dradelio.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dradelio.activity.BarCodePayActivity;

final class OpenBarCodePayListener implements View.OnClickListener {
    final String payType;
    final Activity activity;

    OpenBarCodePayListener(String payType, Activity activity) {
        this.payType = payType;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Acts only for the bar code pay type; any other payType leaves the click without effect.
        if (AppConstants.TRANS_TYPE_BAR_CODE_PAY.equals(payType)) {
            Intent intent = new Intent(activity, BarCodePayActivity.class);
            // CLEAR_TOP reuses an existing BarCodePayActivity in the task and drops the activities
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("isMain", "Y");
            activity.startActivity(intent);
        }
    }
}
