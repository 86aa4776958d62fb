/*
 * Shows a purchase result from the "transStat" and "respMsg" extras: "S" shows success, "P" shows
 * processing, and any other value, including a missing one, shows failure. The back key is
 * consumed, so the OK button's listener handles what happens next.
 */
package com.dradelio.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

public class AcitvityOneCardBuyResult extends BaseActivity {
	private String transStat,respMsg;
	private TextView okButton;
	private ImageView stateImage;
	private TextView stateView, stateDescView;
	
	private void initViews() {
		transStat = getIntent().getStringExtra("transStat");;
		respMsg = getIntent().getStringExtra("respMsg");;
		stateImage = (ImageView) findViewById(R.id.onecardbuyresult_stateimg);
		stateView = (TextView) findViewById(R.id.onecardbuyresult_state);
		stateDescView = (TextView) findViewById(R.id.onecardbuyresult_stateDesc);
		okButton = (TextView) findViewById(R.id.onecardbuyresult_ok);
		okButton.setOnClickListener(new OpenMyCardClickListener(this));
		// The "P" and failure branches add respMsg as a description, while the success branch
		// leaves the description unset.
		if ("S".equals(transStat)){
			stateImage.setImageResource(R.drawable.creditcard_add_result_success);
			stateView.setText("\u60a8\u5df2\u6210\u529f\u8d2d\u5361\uff01");
		}else if("P".equals(transStat)){
			stateImage.setImageResource(R.drawable.creditcard_add_result_processed);
			stateView.setText("处理中");
			stateDescView.setText(respMsg);
		}else{
			stateImage.setImageResource(R.drawable.creditcard_add_result_failed);
			stateView.setText("购卡失败");
			stateDescView.setText(respMsg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onrcardbuy_result);
		initViews();
	}

	// 屏蔽掉返回键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			// Returning true for the back key stops the default back handling. All other keys fall
			// through to the superclass.
			if (KeyEvent.KEYCODE_BACK == keyCode) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}

}
