/*
 * Handles the charge button of MyNewCardActivity. It opens ChargeMoneyActivity with type "1" only
 * when both the session's feature status and the activity's bindFlag equal "1".
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

import com.dradelio.session.UserSession;

class MyNewCardChargeClickListener implements View.OnClickListener {
    final MyNewCardActivity activity;

    MyNewCardChargeClickListener(MyNewCardActivity myNewCardActivity) {
        this.activity = myNewCardActivity;
    }

    @Override
    public void onClick(View v) {
        if (UserSession.getInstance().getFeatureStatus().equals("1")) {
            Intent intent;
            if (this.activity.bindFlag.equals("1")) {
                intent = new Intent();
                intent.putExtra("type", "1");
                intent.setClass(this.activity, ChargeMoneyActivity.class);
                this.activity.startActivity(intent);
                return;
            }
            // When no card is bound, the user gets a confirmation dialog asking them to bind a
            // bank card first, and the charge screen does not open.
            this.activity.showConfirmDialog(this.activity.activity, "该操作前必须先绑定银行卡！", "提示", 12, "取消", "去设置", false);
            return;
        }
        // When the feature status is anything other than "1", the only result is a toast saying
        // the feature is not yet available.
        this.activity.showToast(this.activity, "该功能暂无法使用，敬请期待", 1);
    }
}
