package com.dradelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradelio.R;

public class UserShouldKnow extends BaseActivity {

	private TextView agreeButton;
	private boolean showAgree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_shouldknow);

		// Defaults to false, so a launch without the extra hides the button.
		showAgree = getIntent().getBooleanExtra("isshowSure", false);
		agreeButton = (TextView) findViewById(R.id.login_registerbt);
		if (showAgree) {
			agreeButton.setVisibility(View.VISIBLE);
		} else {
			agreeButton.setVisibility(View.GONE);
		}
		agreeButton.setOnClickListener(new UserShouldKnowRegisterListener(this));
		findViewById(R.id.imageViewBack).setOnClickListener(new UserShouldKnowCloseListener(this));
	}
}
