/*
 * Connects the verification-code dialog to the binder. Sending a code reruns the rebind query
 * without a spinner, and confirming stores the typed code as authCode before submitting.
 */
package com.dradelio.bankcard;

import android.app.AlertDialog;

import com.dradelio.utils.VerificationCodeCallback;

class RebindCodeCallback implements VerificationCodeCallback {

	final BankCardBinder presenter;

	RebindCodeCallback(BankCardBinder presenter) {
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
