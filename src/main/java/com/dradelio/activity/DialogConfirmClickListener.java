/*
 * Positive-button handler for BaseActivity dialogs: passes the activity's dialogCode to
 * dialogListener.onItemSelected when a listener is set, then dismisses the dialog.
 */
package com.dradelio.activity;

import android.content.DialogInterface;

class DialogConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final BaseActivity baseActivity;
    DialogConfirmClickListener(BaseActivity activity) {
        baseActivity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(baseActivity.dialogListener!=null)
            baseActivity.dialogListener.onItemSelected(baseActivity.dialogCode);
        dialog.dismiss();
    }
}
