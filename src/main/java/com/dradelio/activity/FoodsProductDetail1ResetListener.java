/*
 * Empties the cart for this product by setting its count to zero, refreshes the cart view, and
 * closes the bottom sheet if it is showing.
 */
package com.dradelio.activity;

import android.view.View;

class FoodsProductDetail1ResetListener implements View.OnClickListener
{
	final FoodsProductDetailActivity1 activity;

	FoodsProductDetail1ResetListener(FoodsProductDetailActivity1 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		//	重置商品数量；
		activity.goodInfo.setNum(0);

		// The count is zeroed first, so the refresh already sees the emptied item.
		activity.refreshCart();

		//	弹框关闭；
		if (activity.bottomSheetLayout.isSheetShowing())
			activity.bottomSheetLayout.dismissSheet();
	}
}
