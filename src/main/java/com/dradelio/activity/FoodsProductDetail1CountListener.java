/*
 * Plus button: asks the activity to raise the item count, then shows goodInfo's new count in
 * countView as text.
 */
package com.dradelio.activity;

import android.view.View;

class FoodsProductDetail1CountListener implements View.OnClickListener
{
	final FoodsProductDetailActivity1 activity;

	FoodsProductDetail1CountListener(FoodsProductDetailActivity1 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		//		数字加加；
		activity.increaseNum();
		activity.countView.setText("" + activity.goodInfo.getNum());
	}
}
