package com.dradelio.activity;

import android.view.View;

class FoodsProductDetailResetListener implements View.OnClickListener
{
	final FoodsProductDetailActivity activity;

	FoodsProductDetailResetListener(FoodsProductDetailActivity activity2)
	{
		activity = activity2;
	}

	@Override
	public void onClick(View arg0)
	{
		OptionalMealActivity.clearCartData();
		activity.refreshCart();

		//	弹框关闭；
		if (activity.bottomSheet.isSheetShowing())
			activity.bottomSheet.dismissSheet();
	}
}
