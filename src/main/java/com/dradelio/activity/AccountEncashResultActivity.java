/*
 * Shows the result screen after a withdrawal or transfer, filling the apply and arrival times from
 * Intent extras. A boolean extra switches the title and first caption to the transfer wording.
 * Otherwise the caption is built from the "myAmt" extra. The activity registers itself with
 * AppContext before its layout is set.
 */
package com.dradelio.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dradelio.utils.AppContext;

/**
 * 提现结果
 */
public class AccountEncashResultActivity extends BaseActivity {

	private TextView okButton, applyTimeView, arriveTimeView, titleView, time01TitleView;

	private void initViews() {
		okButton = (TextView) findViewById(R.id.accountencashresult_okbt);
		applyTimeView = (TextView) findViewById(R.id.accountencash_time01);
		arriveTimeView = (TextView) findViewById(R.id.accountencash_time02);
		arriveTimeView.setText(getIntent().getStringExtra("arriveTime"));
		applyTimeView.setText(getIntent().getStringExtra("applyTime"));
		titleView = (TextView) findViewById(R.id.accountencashresult_title);
		time01TitleView = (TextView) findViewById(R.id.accountencash_time01title);
		// When "from_transferpay" is absent it defaults to false, so the withdrawal wording is
		// used. In that case the caption embeds the myAmt value as passed, for example "12.50".
		boolean from = getIntent().getBooleanExtra("from_transferpay", false);
		if(from){
			titleView.setText("转账结果");
			time01TitleView.setText("付款成功，已提交银行处理");
		}else{
			time01TitleView.setText("成功转出" + getIntent().getStringExtra("myAmt") + "元");
		}
		
		okButton.setOnClickListener(new AccountEncashCloseListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化时，将当前的页面Activity装入队列
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_accountencashresult);
		initViews();
	}
}
