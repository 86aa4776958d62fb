/*
 * Clears the cart through OptionalMealActivity's static clearCartData, then refreshes this
 * screen's cart and closes the bottom sheet if it is showing.
 */
package com.dradelio.activity;

import android.view.View;

class FoodsProductDetailResetListener implements View.OnClickListener
{
	final FoodsProductDetailActivity activity;

	FoodsProductDetailResetListener(FoodsProductDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Cleared before refreshCart, so the refreshed view shows the emptied cart.
		OptionalMealActivity.clearCartData();
		activity.refreshCart();

		//	弹框关闭；
		if (activity.bottomSheet.isSheetShowing())
			activity.bottomSheet.dismissSheet();
	}
}
