/*
 * Close action for the payment-method picker. It hides the spinner and the picker without changing
 * the selection or reopening the password dialog.
 */
package com.dradelio.bankcard;

import android.view.View;
import android.view.View.OnClickListener;

class QueryPayMethodClickListener implements OnClickListener {

	final BankCardBinder presenter;

	QueryPayMethodClickListener(BankCardBinder presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.dismissProgress();
		presenter.dismissPasswordDialog();
	}
}
