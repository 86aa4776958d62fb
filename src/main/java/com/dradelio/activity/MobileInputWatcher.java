package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MobileInputWatcher implements TextWatcher {
	final ForgetPasswordActivity activity;

	MobileInputWatcher(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 输入11位手机号后才可以下一步
		if (s.toString().trim().length() == 11) {
			activity.nextButton.setBackgroundResource(R.drawable.corner_share_bg1);
			activity.nextButton.setEnabled(true);
		} else {
			activity.nextButton.setEnabled(false);
			activity.nextButton.setBackgroundResource(R.drawable.corner_login_bgwhire);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
