/*
 * Shows the result of a payment. An intent flag picks the success or failure icon, and the server
 * message is shown in either case. The order info view is shown only on success. The back key
 * returns to MainActivity instead of going back into the payment flow.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class PaySuccess extends BaseActivity {

	private TextView titleText, statusText, orderInfoText;
	private Button lookOrderButton;
	private ImageView statusIcon;
	private Boolean paySuccess;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);

		// A missing extra counts as failure, so the failure icon is the default.
		paySuccess = getIntent().getBooleanExtra("issuccess", false);

		titleText = (TextView) findViewById(R.id.allTitle);

		statusIcon = (ImageView) findViewById(R.id.iv_order_stat1);
		statusText = (TextView) findViewById(R.id.tv_order_stat1);
		lookOrderButton = (Button) findViewById(R.id.look_order);
		orderInfoText = (TextView) findViewById(R.id.tv_order_info);

		String respMsg = "" + getIntent().getStringExtra("respMsg");
		if (paySuccess) {
			statusIcon.setImageResource(R.drawable.order_detail_suc);
			orderInfoText.setVisibility(View.VISIBLE);
		} else {
			statusIcon.setImageResource(R.drawable.order_detail_failure);
		}
		statusText.setText(respMsg);

		lookOrderButton.setOnClickListener(new PaySuccessHomeListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监控/拦截/屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and removes
			// the activities above it, this one included, instead of stacking a new copy.
			// Returning true stops the default back handling from also running.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
