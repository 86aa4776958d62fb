package com.dradelio.bankcard;

import android.app.AlertDialog;

import com.dradelio.utils.VerificationCodeCallback;

class PasswordDialogCallback implements VerificationCodeCallback {

	final BankCardBinder presenter;

	PasswordDialogCallback(BankCardBinder presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSendCode(AlertDialog alertDialog) {
		presenter.queryRebindCard(false);
	}

	@Override
	public void onConfirm(AlertDialog alertDialog, String input) {
		presenter.authCode = input;
		presenter.submitBindCard();
	}
}
