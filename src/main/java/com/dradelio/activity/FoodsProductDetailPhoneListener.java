package com.dradelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class FoodsProductDetailPhoneListener implements View.OnClickListener
{
	final FoodsProductDetailActivity activity;

	FoodsProductDetailPhoneListener(FoodsProductDetailActivity activity)
	{
		this.activity = activity;
	}

	//	拨打客服电话；
	@Override
	public void onClick(View view)
	{
		Intent callintent = new Intent(Intent.ACTION_DIAL);
		callintent.setData(Uri.parse("tel:000-00000000"));
		activity.startActivity(callintent);
	}
}
