package com.dradelio.activity;

import android.view.View;

class FoodsProductDetailCartListener implements View.OnClickListener
{
	final FoodsProductDetailActivity activity;

	FoodsProductDetailCartListener(FoodsProductDetailActivity activity2)
	{
		activity = activity2;
	}

	@Override
	public void onClick(View view)
	{
		//	关闭弹框；
		if (activity.bottomSheet.isSheetShowing())
			activity.bottomSheet.dismissSheet();
	}
}
