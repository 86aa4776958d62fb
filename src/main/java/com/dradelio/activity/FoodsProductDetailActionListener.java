package com.dradelio.activity;

import android.view.View;

class FoodsProductDetailActionListener implements View.OnClickListener
{
	final FoodsProductDetailActivity activity;

	FoodsProductDetailActionListener(FoodsProductDetailActivity activity2)
	{
		activity = activity2;
	}

	@Override
	public void onClick(View view)
	{
		activity.toggleBottomSheet();
	}
}
