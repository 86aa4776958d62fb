/*
 * Closes whichever dialog BankCardBase.alertDialog currently references when its close image is
 * tapped.
 */
package com.dradelio.bankcard;

import android.view.View;
import android.view.View.OnClickListener;

class DismissClickListener implements OnClickListener {

	final BankCardBase base;

	DismissClickListener(BankCardBase base) {
		this.base = base;
	}

	@Override
	public void onClick(View v) {
		base.alertDialog.dismiss();
	}

}
