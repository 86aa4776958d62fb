/*
 * Lets the caller react when the dialog's resend button is pressed and when a code is confirmed.
 */
package com.dradelio.utils;

import android.app.AlertDialog;

public interface VerificationCodeCallback {
    public void onSendCode(AlertDialog dialog);

    public void onConfirm(AlertDialog dialog, String code);
}
