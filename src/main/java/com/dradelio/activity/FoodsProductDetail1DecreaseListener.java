package com.dradelio.activity;

import android.view.View;

class FoodsProductDetail1DecreaseListener implements View.OnClickListener
{
	final FoodsProductDetailActivity1 activity;

	FoodsProductDetail1DecreaseListener(FoodsProductDetailActivity1 activity2)
	{
		activity = activity2;
	}

	@Override
	public void onClick(View arg0)
	{
		//		数字减减；
		activity.decreaseNum();
	}
}
