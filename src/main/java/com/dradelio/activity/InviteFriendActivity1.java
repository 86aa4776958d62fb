/*
 * Shows the invite rewards passed in by the caller and offers two ways on: the user's invite list,
 * or the QR code screen. Both amounts come from intent extras read in onCreate, before showRewards
 * fills in the texts.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InviteFriendActivity1 extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private LinearLayout myInviteLayout;
	private Button okButton;
	private TextView totalRewardText, rewardText;
	private String rewardAmount, inviteAmount;
	/**
	 * Each text is set only when its extra is non-empty; otherwise the layout's default text
	 * stays.
	 */
	private void showRewards() {

		if (!TextUtils.isEmpty(inviteAmount)) {
			// The invite amount is shown with the suffix "元奖励" appended.
			rewardText.setText(inviteAmount + "元奖励");
		}
		if (!TextUtils.isEmpty(rewardAmount)) {
			totalRewardText.setText(rewardAmount);
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.invitefriend01_Back);


		myInviteLayout = (LinearLayout) findViewById(R.id.myInfoMyInvite);
		totalRewardText = (TextView) findViewById(R.id.total_reward);
		rewardText = (TextView) findViewById(R.id.tv_reward);
		okButton = (Button) findViewById(R.id.invitefriend01_okbt);

		backButton.setOnClickListener(this);

		myInviteLayout.setOnClickListener(this);
		okButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.invitefriend01_Back:

			finish();
			break;
		case R.id.myInfoMyInvite:
			Intent intent = new Intent();
			intent.setClass(activity, MyInviteActivity.class);
			startActivity(intent);
			break;

		// Opens the screen that shows the invite QR code.
		case R.id.invitefriend01_okbt:
			okButton.setOnClickListener(this);
			intent = new Intent();
			intent.setClass(activity, InviteFriendsActivity2.class);
			startActivity(intent);

			break;
		default:
			break;
		}

	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite01);
		// Extras must be read before showRewards runs, since it only reads these fields.
		rewardAmount = getIntent().getStringExtra("rewardAmt");
		inviteAmount = getIntent().getStringExtra("inviteAmt");
		initViews();
		showRewards();
	}

}
