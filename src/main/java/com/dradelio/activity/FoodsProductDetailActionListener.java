/*
 * Click listener that opens or closes the product detail screen's bottom sheet through
 * toggleBottomSheet.
 */
package com.dradelio.activity;

import android.view.View;

class FoodsProductDetailActionListener implements View.OnClickListener
{
	final FoodsProductDetailActivity activity;

	FoodsProductDetailActionListener(FoodsProductDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.toggleBottomSheet();
	}
}
