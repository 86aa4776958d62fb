/*
 * Shows a bank card's name and a fixed per-transaction limit text, with buttons to release the
 * card binding or go back. The four card extras from the incoming intent are kept in fields and
 * passed unchanged to ReleaseBoundActivity.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class LimitsExplainActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backImage;
	private TextView cardInfoText;
	private TextView explainText;
	private Button releaseButton;
	private Button cancelButton;
	Intent intent;
	/**
	 * Read once in onCreate from the intent and used only to forward to the release screen.
	 */
	String bankId, bankName, userName, payId;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.limitsExplainImageViewBack:
			finish();
			break;
		// Passes bankId, bankName, userName and payId under the same keys they were received with.
		case R.id.limitsExplainButtonRelease:
			intent = new Intent(this, ReleaseBoundActivity.class);
			intent.putExtra("bankId", bankId);
			intent.putExtra("bankName", bankName);
			intent.putExtra("userName", userName);
			intent.putExtra("payId", payId);
			startActivity(intent);
			break;
		// Cancel and the back icon both just close this screen.
		case R.id.limitsExplainButtonCancle:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_limits_explain);
		backImage = (ImageView) findViewById(R.id.limitsExplainImageViewBack);
		cardInfoText = (TextView) findViewById(R.id.limitsExplainTextViewCardInfo);
		explainText = (TextView) findViewById(R.id.limitsExplainTextViewExplain);
		releaseButton = (Button) findViewById(R.id.limitsExplainButtonRelease);
		cancelButton = (Button) findViewById(R.id.limitsExplainButtonCancle);
		intent = getIntent();
		bankId = intent.getStringExtra("bankId");
		bankName = intent.getStringExtra("bankName");
		userName = intent.getStringExtra("userName");
		payId = intent.getStringExtra("payId");
		cardInfoText.setText(bankName);
		// The limit text is fixed and does not depend on the card.
		explainText.setText("单笔50,000元");
		backImage.setOnClickListener(this);
		releaseButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
}
