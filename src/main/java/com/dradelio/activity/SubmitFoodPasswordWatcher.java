package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 支付密码输满6位即用订餐卡支付
 */
class SubmitFoodPasswordWatcher implements TextWatcher {
    final SubmitFoodListActivity activity;

    SubmitFoodPasswordWatcher(SubmitFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() == 6)
            activity.payOrder(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
