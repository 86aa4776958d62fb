package com.dradelio.tickets;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.dradelio.activity.BaseActivity;
import com.dradelio.activity.R;

/**
 * 类说明：优惠券使用说明
 */
public class AllticketHelpActivity extends BaseActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_allticket_help);
		findViewById(R.id.imageViewBack).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
