/*
 * Handles the top-up button and goes on only when the session's security flag is "1". With a bound
 * card, it sets needBindCard and opens the charge screen with the card code and a fromfood flag.
 * Without one, it shows a bind-card prompt with request code 10010. Otherwise it shows a toast.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

import com.dradelio.session.UserSession;

class FoodsProductDetailChargeListener implements View.OnClickListener
{
	final FoodsProductDetailActivity activity;

	FoodsProductDetailChargeListener(FoodsProductDetailActivity activity)
	{
		this.activity = activity;
	}

	//	充值的事件；
	@Override
	public void onClick(View v)
	{
		if (UserSession.getInstance().getSecurityFlag().equals("1"))
		{
			if (activity.bindBankcardFlg.equals("1"))
			{
				activity.needBindCard = true;
				Intent intent = new Intent();
				intent.putExtra("mCardCode", activity.cardCode);
				intent.putExtra("fromfood", true);
				intent.setClass(activity, ChargeMoneyActivity.class);
				activity.startActivity(intent); //切换Activity至充值Activity
			} else
			{
				activity.showConfirmDialog(activity.activity, "充值前您需先绑定银行卡！", "提示", 10010, "取消",
						"去设置", false);
			}
			// Reached in both bound-card branches, after the charge screen starts or the prompt is
			// shown.
			activity.dialog.dismiss();
		} else
			activity.showToast(activity, "该功能暂无法使用，敬请期待", 1);
	}
}
