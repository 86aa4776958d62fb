/*
 * Charge button handler. When the session feature flag is "1", it opens ChargeMoneyActivity with
 * the card code if a bank card is bound, or asks the user to bind one first; otherwise it shows a
 * not-available toast.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

import com.dradelio.session.UserSession;

class SubmitFoodChargeClickListener implements View.OnClickListener {
	final SubmitFoodListActivity activity;

	SubmitFoodChargeClickListener(SubmitFoodListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (UserSession.getInstance().getFeatureFlag().equals("1")) {
			if (this.activity.bindBankcardFlg
					.equals("1")) {
				Intent intent = new Intent();
				intent.putExtra("mCardCode", this.activity.cardCode);
				intent.putExtra("fromfood", true);
				intent.setClass(this.activity,
						ChargeMoneyActivity.class);
				this.activity.startActivity(intent);
			} else {
				this.activity.showConfirmDialog(
						this.activity.activity, "充值前您需先绑定银行卡！", "提示", 10010,
						"取消", "去设置", false);
			}

			// The activity's dialog is dismissed after either branch of the bound check. It stays
			// open when the feature is off.
			this.activity.dialog.dismiss();
		} else {
			this.activity.showToast(this.activity, "该功能暂无法使用，敬请期待", 1);
		}
	}
}
