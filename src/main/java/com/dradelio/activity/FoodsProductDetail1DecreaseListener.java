/*
 * Minus button: hands the decrease to the activity's decreaseNum; unlike the plus button, it does
 * not touch countView here.
 */
package com.dradelio.activity;

import android.view.View;

class FoodsProductDetail1DecreaseListener implements View.OnClickListener
{
	final FoodsProductDetailActivity1 activity;

	FoodsProductDetail1DecreaseListener(FoodsProductDetailActivity1 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		//		数字减减；
		activity.decreaseNum();
	}
}
