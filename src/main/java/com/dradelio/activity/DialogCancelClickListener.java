/*
 * Negative-button handler for BaseActivity dialogs: passes the activity's dialogCode to
 * dialogListener.onItemRemoved when a listener is set, then dismisses the dialog.
 */
package com.dradelio.activity;

import android.content.DialogInterface;

 class DialogCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final BaseActivity baseActivity;
    DialogCancelClickListener(BaseActivity activity) {
        baseActivity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(baseActivity.dialogListener!=null)
            baseActivity.dialogListener.onItemRemoved(baseActivity.dialogCode);
        dialog.dismiss();
    }
}
