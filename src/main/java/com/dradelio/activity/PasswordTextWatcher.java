package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final SetTradePassWordActivity activity;
    final FoodsProductDetailActivity foodsActivity;

    PasswordTextWatcher(SetTradePassWordActivity activity) {
        this.activity = activity;
        this.foodsActivity = null;
    }

    // 商品详情页的支付密码框：输满6位即支付
    PasswordTextWatcher(FoodsProductDetailActivity foodsActivity) {
        this.activity = null;
        this.foodsActivity = foodsActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (foodsActivity != null) {
            if (s.toString().length() == 6)
                foodsActivity.payOrder(s.toString());
            return;
        }
        activity.passwordFilled = s.toString().trim().length() == 6;
        activity.updatePasswordStepButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
