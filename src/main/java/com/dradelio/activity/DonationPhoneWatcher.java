package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradelio.session.UserSession;

class DonationPhoneWatcher implements TextWatcher {
    final DonationActivity activity;

    DonationPhoneWatcher(DonationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().trim().length() == 11) {
            if (!"1".equals(s.toString().trim().substring(0, 1))) {
                activity.confirmButton.setBackgroundColor(activity.getResources().getColor(R.color.bt_color_enable));
                activity.confirmButton.setEnabled(false);
                activity.donationPromptView.setText("手机号输入有误");
                activity.donationPromptView.setTextColor(activity.getResources().getColor(R.color.bt_color));
            } else if (UserSession.getInstance().getPhone().trim().equals(activity.phoneNumberEdit.getText().toString().trim())) {
                activity.confirmButton.setBackgroundColor(activity.getResources().getColor(R.color.bt_color_enable));
                activity.confirmButton.setEnabled(false);
                activity.donationPromptView.setText("不能转给自己");
                activity.donationPromptView.setTextColor(activity.getResources().getColor(R.color.bt_color));
            } else {
                activity.confirmButton.setBackgroundColor(activity.getResources().getColor(R.color.bt_color));
                activity.confirmButton.setEnabled(true);
            }
        } else {
            activity.donationPromptView.setText("请输入已开通一卡通账户的手机号");
            activity.donationPromptView.setTextColor(activity.getResources().getColor(R.color.walletfinacingitem_text_color));
            activity.confirmButton.setBackgroundColor(activity.getResources().getColor(R.color.bt_color_enable));
            activity.confirmButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
