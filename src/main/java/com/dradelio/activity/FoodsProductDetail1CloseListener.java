package com.dradelio.activity;

import android.view.View;

class FoodsProductDetail1CloseListener implements View.OnClickListener
{
	final FoodsProductDetailActivity1 activity;

	FoodsProductDetail1CloseListener(FoodsProductDetailActivity1 activity2)
	{
		activity = activity2;
	}

	@Override
	public void onClick(View arg0)
	{
		//		退出当前activity；
		activity.finish();
	}
}
