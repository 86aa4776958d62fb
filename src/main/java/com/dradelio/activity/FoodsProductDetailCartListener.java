/*
 * Click listener on the cart control. It closes the bottom sheet only when the sheet is showing
 * and leaves a closed sheet as it is.
 */
package com.dradelio.activity;

import android.view.View;

class FoodsProductDetailCartListener implements View.OnClickListener
{
	final FoodsProductDetailActivity activity;

	FoodsProductDetailCartListener(FoodsProductDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		//	关闭弹框；
		if (activity.bottomSheet.isSheetShowing())
			activity.bottomSheet.dismissSheet();
	}
}
