package com.dradelio.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.dradelio.R;
import com.dradelio.utils.AppContext;

public class TradeResultActivity extends BaseActivity {
	private TextView attentionText;
	private TextView titleText;
	private Button confirmButton;

	private void initViews() {
		attentionText = (TextView) findViewById(R.id.traderesult_TextViewAttention);
		titleText = (TextView) findViewById(R.id.traderesult_title);
		// A missing extra gives null, which leaves the TextView empty.
		attentionText.setText(getIntent().getStringExtra("result"));
		titleText.setText(getIntent().getStringExtra("title"));

		confirmButton = (Button) findViewById(R.id.traderesultButton);
		confirmButton.setOnClickListener(new TradeResultBackListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_traderesult);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {

			// Returning true consumes the back key, so nothing else handles it and the screen
			// stays open.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
