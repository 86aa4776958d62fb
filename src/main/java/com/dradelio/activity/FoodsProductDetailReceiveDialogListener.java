/*
 * Shows a confirm dialog with request code 10086. It tells the user when to collect the named
 * goods, using goodInfo's name and receive date, and labels the buttons confirm and cancel in that
 * order.
 */
package com.dradelio.activity;

import android.view.View;

//	弹出一个确认框，让用户确认；
class FoodsProductDetailReceiveDialogListener implements View.OnClickListener
{
	final FoodsProductDetailActivity activity;

	FoodsProductDetailReceiveDialogListener(FoodsProductDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showConfirmDialog(activity, "您购买的" + activity.goodInfo.getGoodName() + "请于" + activity.goodInfo.getReceiveDate() + "领取", "提示", 10086, "确认",
				"取消", false);
	}
}
