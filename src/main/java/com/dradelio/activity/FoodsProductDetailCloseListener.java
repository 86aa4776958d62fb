package com.dradelio.activity;

import android.view.View;

class FoodsProductDetailCloseListener implements View.OnClickListener
{
	final FoodsProductDetailActivity activity;

	FoodsProductDetailCloseListener(FoodsProductDetailActivity activity2)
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
