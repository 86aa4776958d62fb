/*
 * Handles an item picked from MyNewCardActivity's dialog. It uses the same two checks as the
 * charge button, but passes the activity's cardCode as mCardCode to ChargeMoneyActivity.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

import com.dradelio.session.UserSession;
import com.dradelio.view.dialog.ItemClickListener;

class MyNewCardDialogListener implements ItemClickListener {
    final MyNewCardActivity activity;

    MyNewCardDialogListener(MyNewCardActivity myNewCardActivity) {
        this.activity = myNewCardActivity;
    }

    @Override
    public void onItemClick(View v, String string) {
        // The clicked view and the item string are never read. Only the session status and
        // bindFlag decide the outcome, and both are compared to "1" as strings.
        if (UserSession.getInstance().getFeatureStatus().equals("1")) {
            Intent intent;
            if (this.activity.bindFlag.equals("1")) {
                intent = new Intent();
                intent.putExtra("mCardCode", this.activity.cardCode);
                intent.setClass(this.activity, ChargeMoneyActivity.class);
                this.activity.startActivity(intent);
                return;
            }
            this.activity.showConfirmDialog(this.activity.activity, "该操作前必须先绑定银行卡！", "提示", 12, "取消", "去设置", false);
            return;
        }
        this.activity.showToast(this.activity, "该功能暂无法使用，敬请期待", 1);
    }
}
