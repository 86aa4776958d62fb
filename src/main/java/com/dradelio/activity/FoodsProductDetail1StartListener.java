/*
 * Click listener that opens or closes the product detail screen's bottom sheet through
 * toggleBottomSheet.
 */
package com.dradelio.activity;

import android.view.View;

class FoodsProductDetail1StartListener implements View.OnClickListener
{
	final FoodsProductDetailActivity1 activity;

	FoodsProductDetail1StartListener(FoodsProductDetailActivity1 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.toggleBottomSheet();
	}
}
