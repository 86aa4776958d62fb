package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 转账金额
 */
class DonationAmountWatcher implements TextWatcher {
    final DonationActivity activity;

    DonationAmountWatcher(DonationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().trim().length() > 0 && !".".equals(s.toString().trim())) {
            if (Double.parseDouble(s.toString().trim()) <= Double.parseDouble(activity.accountBalance)) {
                activity.confirmButton.setBackgroundColor(activity.getResources().getColor(R.color.bt_color));
                activity.confirmButton.setEnabled(true);
            } else {

                activity.confirmButton.setBackgroundColor(activity.getResources().getColor(R.color.bt_color_enable));
                activity.confirmButton.setEnabled(false);
                activity.amountPromptView.setVisibility(View.VISIBLE);
            }
            if (activity.accountBalance != null) {
                if (Double.valueOf(activity.accountBalance) < Double.valueOf(s.toString().trim())) {
                    activity.confirmButton.setBackgroundColor(activity.getResources().getColor(R.color.bt_color_enable));
                    activity.confirmButton.setEnabled(false);
                    activity.amountPromptView.setVisibility(View.VISIBLE);
                } else {
                    activity.confirmButton.setBackgroundColor(activity.getResources().getColor(R.color.bt_color));
                    activity.confirmButton.setEnabled(true);
                    activity.amountPromptView.setVisibility(View.VISIBLE);
                    activity.amountPromptView.setVisibility(View.GONE);
                }
            }
        } else {
            activity.confirmButton.setBackgroundColor(activity.getResources().getColor(R.color.bt_color_enable));
            activity.confirmButton.setEnabled(false);
            activity.amountPromptView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
