/*
 * Click listener that closes the product detail screen by calling finish on its activity.
 */
package com.dradelio.activity;

import android.view.View;

class FoodsProductDetailCloseListener implements View.OnClickListener
{
	final FoodsProductDetailActivity activity;

	FoodsProductDetailCloseListener(FoodsProductDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		//		退出当前activity；
		activity.finish();
	}
}
