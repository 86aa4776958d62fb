/*
 * Shows a customer-service screen with a scaled image, a back arrow, a call button, and one more
 * link handled by OnlineServiceClickListener.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ActivityServiceOnline extends BaseActivity implements
		View.OnClickListener {

	private void initViews() {
		ImageView imageView = (ImageView) findViewById(R.id.image);
		// FIT_CENTER with adjusted view bounds scales the image to fit while keeping its aspect
		// ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setAdjustViewBounds(true);

		ImageView imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		imageViewBack.setOnClickListener(this);
		LinearLayout imageViewCall=(LinearLayout)findViewById(R.id.imageView_call);
		imageViewCall.setOnClickListener(this);
		View tv_foodknow = findViewById(R.id.tv_foodknow);
		tv_foodknow.setOnClickListener(new OnlineServiceClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceonline);
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewBack:
			finish();
			break;
		case R.id.imageView_call://电话
			Intent callintent = new Intent();
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call,
			// so no call permission is needed.
			callintent.setAction(Intent.ACTION_DIAL);
			callintent.setData(Uri.parse("tel:000-00000000"));
			startActivity(callintent);
		}
	}

}
