/*
 * Handles the top-up button on the product detail screen, and goes on only when the session's
 * security flag is "1". If a bank card is bound, it opens the charge screen with the card code and
 * a fromfood flag. Otherwise it shows a bind-card prompt with request code 10010. In both cases
 * the current dialog is then dismissed; without the security flag, only a toast is shown.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

import com.dradelio.session.UserSession;

class FoodsProductDetail1ChargeListener implements View.OnClickListener
{
	final FoodsProductDetailActivity1 activity;

	FoodsProductDetail1ChargeListener(FoodsProductDetailActivity1 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{

		//	如果是可点击事件，才可进入充值画面；
		if (UserSession.getInstance().getSecurityFlag().equals("1"))
		{
			//	如果绑定了银行卡，直接进入；
			if (activity.bindBankcardFlag.equals("1"))
			{
				activity.returnFromAddCard = true;
				Intent intent = new Intent();
				intent.putExtra("mCardCode", activity.cardCode);
				intent.putExtra("fromfood", true);
				intent.setClass(activity, ChargeMoneyActivity.class);
				activity.startActivity(intent); //切换Activity至充值Activity
			}
			//	否则，弹出对话框，提示进入设置；
			else
			{
				activity.showConfirmDialog(activity.activity, "充值前您需先绑定银行卡！", "提示", 10010, "取消",
						"去设置", false);
			}
			//	关闭当前的弹框；
			activity.dialog.dismiss();

		} else
			activity.showToast(activity, "该功能暂无法使用，敬请期待", 1);
	}
}
