/*
 * Shows the details of one bank card transaction from string extras: the amount, a masked card
 * number, the pay way, the time, the order number and the state text. The state icon is chosen
 * from the stateNo extra.
 */
package com.dradelio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 银行卡交易详情
 */
public class BankCardDetailActivity extends BaseActivity{
	
	private void initViews() {
		this.findViewById(R.id.imageViewBack).setOnClickListener(
				new BankCardDetailBackListener(this));
		TextView tv_tranmoney=(TextView) findViewById(R.id.tv_tranmoney);
		TextView tv_cardnum=(TextView) findViewById(R.id.tv_cardnum);
		TextView tv_payway=(TextView) findViewById(R.id.tv_payway);
		TextView tv_trantime=(TextView) findViewById(R.id.tv_trantime);
		TextView tv_ordernum=(TextView) findViewById(R.id.tv_ordernum);
		TextView tv_state=(TextView) findViewById(R.id.tv_state);
		ImageView iv_state=(ImageView) findViewById(R.id.iv_state);
		
		// Prefixing "" shows a missing extra as the text "null" instead of passing null.
		tv_tranmoney.setText(""+getIntent().getStringExtra("tranmoney"));
		String cardnum=""+getIntent().getStringExtra("cardnum");
		// Shows the first four and the last three characters around fixed asterisk groups, so
		// "6222021234567890" becomes "6222 **** **** **** 890"; a missing extra becomes "null"
		// (length 4) and fails this test, which leaves the layout's own text.
		if(!TextUtils.isEmpty(cardnum) && cardnum.length()>4){
			tv_cardnum.setText(cardnum.substring(0, 4)+" **** **** **** "+cardnum.substring(cardnum.length()-3));
		}
		tv_payway.setText(""+getIntent().getStringExtra("payway"));
		tv_trantime.setText(""+getIntent().getStringExtra("trantime"));
		tv_ordernum.setText(""+getIntent().getStringExtra("ordernum"));
		tv_state.setText(""+getIntent().getStringExtra("state"));
		String stateNo=""+getIntent().getStringExtra("stateNo");
		// Only "1" selects the success icon; any other value, including a missing extra, shows
		// failure.
		if(stateNo.equals("1")){
			iv_state.setImageResource(R.drawable.recharge_detail_success);
		}else{
			iv_state.setImageResource(R.drawable.recharge_detail_failure);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card_detail);
		this.initViews();
	}

}
