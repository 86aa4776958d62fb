/*
 * Shows modal dialogs built with AlertDialogBuilder, keeping only one at a time. Each show method
 * first dismisses any dialog still showing in the static currentDialog. It then builds and shows
 * the new one with back-key and outside-touch cancelling disabled, and stores it back into that
 * field. The bank-card listeners read the same field to close the dialog. The request codes are
 * shared constants for startActivityForResult; AddBankCardListener uses REQUEST_ADD_BANK_CARD.
 */
package com.dradelio.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dradelio.view.AlertDialogBuilder;

public class DialogUtils {
    public static int REQUEST_CODE_FIRST = 1;
    public static int REQUEST_CODE_SECOND = 2;

    public static int REQUEST_ADD_BANK_CARD = 3;
    public static int REQUEST_CODE_FOURTH = 4;
    public static int REQUEST_CODE_FIFTH = 5;

    /**
     * The most recently shown dialog. AddBankCardListener dismisses it from outside this class.
     */
    static AlertDialogBuilder currentDialog;


    /**
     * Asks the user to add a bank card. The positive button closes the dialog and opens the
     * add-card screen for a result. The negative button goes to BarCodePayActivity only when
     * payType is the bar code pay type; otherwise it does nothing.
     */
    public static AlertDialogBuilder showGoAddDialog(Activity activity, String title, String payType) {

        // Dismisses a dialog that is still showing so two dialogs never stack. A dialog that is no
        // longer showing is simply replaced.
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }

        currentDialog = new AlertDialogBuilder(activity)
                .builder()
                .setTitle(title)
                .setPositiveButton("去添加", new AddBankCardListener(activity, payType))
                .setNegativeButton("取消", new OpenBarCodePayListener(payType, activity));

        // With both cancel paths off, the user can leave only through the buttons.
        currentDialog.setCancelable(false);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();
        return currentDialog;
    }


    /**
     * Same single-dialog handling as above, with caller-supplied button texts and listeners.
     */
    public static AlertDialogBuilder showDialogWithListeners(Activity activity, String title, String positiveText, View.OnClickListener onPositiveClick, String negativeText, View.OnClickListener OnNegativeClick) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        currentDialog = new AlertDialogBuilder(activity)
                .builder()
                .setTitle(title)
                .setPositiveButton(positiveText, onPositiveClick)
                .setNegativeButton(negativeText, OnNegativeClick);
        currentDialog.setCancelable(false);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();
        return currentDialog;
    }

    /**
     * Shows a message with one confirm button whose listener does nothing. It accepts any Context,
     * not only an Activity.
     */
    public static AlertDialogBuilder showConfirmDialog(Context c, String title, String message) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        currentDialog = new AlertDialogBuilder(c)
                .builder()
                .setMsg(message)
                .setTitle(title)
                .setPositiveButton("确认", new NoOpClickListener());

        currentDialog.setCancelable(false);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.show();
        return currentDialog;
    }

}
