/*
 * Negative-button handler for the confirm dialog: if a callback is set, it reports the activity's
 * pendingCode through onItemRemoved, then dismisses the dialog.
 */
package com.dradelio.activity;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final BaseDialogActivity baseDialogActivity;
    CancelClickListener(BaseDialogActivity activity) {
         baseDialogActivity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (baseDialogActivity.callback != null)
            baseDialogActivity.callback.onItemRemoved(baseDialogActivity.pendingCode);
        dialog.dismiss();
    }
}
