/*
 * Dismisses the dialog stored in BankCardBase.errorDialog when its button is tapped.
 */
package com.dradelio.bankcard;

import android.view.View;
import android.view.View.OnClickListener;

class ErrorDialogClickListener implements OnClickListener {

	final BankCardBase base;

	ErrorDialogClickListener(BankCardBase base) {
		this.base = base;
	}

	@Override
	public void onClick(View v) {
		base.errorDialog.dismiss();
	}

}
