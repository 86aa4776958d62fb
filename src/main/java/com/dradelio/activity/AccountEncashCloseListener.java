package com.dradelio.activity;

import android.view.View;

/**
 * 提现结果，关闭按钮点击事件
 */
class AccountEncashCloseListener implements View.OnClickListener {
    final AccountEncashResultActivity activity;

    AccountEncashCloseListener(AccountEncashResultActivity accountEncashResultActivity) {
        this.activity = accountEncashResultActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
