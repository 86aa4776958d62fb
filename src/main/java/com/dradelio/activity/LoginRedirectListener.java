/*
 * Button handler for the forced re-login dialog. It clears the user session, then opens
 * LoginActivity with CLEAR_TOP and SINGLE_TOP so that activities above an existing login instance
 * are removed, and finishes the current activity.
 */
package com.dradelio.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.dradelio.session.UserSession;

class LoginRedirectListener implements android.content.DialogInterface.OnClickListener {
    final BaseDialogActivity baseDialogActivity;
    LoginRedirectListener(BaseDialogActivity activity) {
        baseDialogActivity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UserSession.getInstance().clearSession();
        Intent login = new Intent(baseDialogActivity, LoginActivity.class);
        login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        baseDialogActivity.startActivityForResult(login, 1);
        baseDialogActivity.finish();
    }
}
