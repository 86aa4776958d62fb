/*
 * Handles the password dialog's switch link: it clears the spinner and the dialog, then queries
 * the user's cards to fill the payment-method picker.
 */
package com.dradelio.bankcard;

import android.view.View;
import android.view.View.OnClickListener;

class NewBindCardClickListener implements OnClickListener {

	final BankCardBinder presenter;

	NewBindCardClickListener(BankCardBinder presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(View v) {
		presenter.dismissProgress();
		presenter.dismissPasswordDialog();
		presenter.queryNewBindCard();
	}

}
