/*
 * Closes the dialog whenever one of its buttons is pressed, whichever button it was, by dismissing
 * the dialog that raised the click.
 */
package com.dradelio.activity;

import android.content.DialogInterface;

class BuyCardDismissListener implements DialogInterface.OnClickListener {
    final ActivityBuyCard activity;

    BuyCardDismissListener(ActivityBuyCard activityBuyCard) {
        this.activity = activityBuyCard;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
