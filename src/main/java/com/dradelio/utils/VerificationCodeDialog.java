/*
 * Shows one shared verification-code dialog and wires its resend and confirm controls to a caller
 * callback. show builds the window, starts a 60-second SendCodeTimer that drives the resend
 * button, and attaches VerificationCodeWatcher, which enables confirm once six characters are
 * typed. Clicks route through onClick: resend restarts the timer and calls onSendCode, and confirm
 * dismisses and calls onConfirm with the trimmed input. onDismiss releases the views and callback
 * and cancels the timer, so show must run again before the dialog can be used.
 */
package com.dradelio.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelio.activity.R;
import com.dradelio.session.UserSession;

public class VerificationCodeDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener , View.OnClickListener {

    private static volatile VerificationCodeDialog instance;

    private SendCodeTimer countDownTimer;

    /**
     * Double-checked locking; the volatile field makes the created instance visible to other
     * threads.
     */
    public static VerificationCodeDialog getInstance() {
        if (instance == null) {
            synchronized (VerificationCodeDialog.class) {
                if (instance == null) {
                    instance = new VerificationCodeDialog();
                }
            }
        }
        return instance;
    }

    private AlertDialog dialog;
    private VerificationCodeCallback callback;
    private EditText codeInput;

    /**
     * Package-visible so that SendCodeTimer and VerificationCodeWatcher can restyle these buttons.
     */
    TextView sendCodeButton;
    Button confirmButton;

    public AlertDialog show(Context context, String number, VerificationCodeCallback callback) {
        this.callback = callback;

        LinearLayout mainLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.identifyingcodedialog, null);

        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the window is configured; the content view and layout are
        // applied to the window afterwards.
        dialog.show();
        // Clearing this flag lets the EditText inside an AlertDialog bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(mainLayout);

        ScreenMetrics.init(context);
        // The width is the screen width minus 15dp on each side. For example, a 1080px screen at
        // density 2.0 gives 1080 - 30*2 = 1020px.
        dialog.getWindow().setLayout(ScreenMetrics.getInstance().width - DensityUtils.dpToPx(15) * 2, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tvMessage = (TextView) mainLayout.findViewById(R.id.phoneMessage);

        ImageView closeButton = (ImageView) mainLayout.findViewById(R.id.paypassworddialogcloseimg);
        sendCodeButton = (TextView) mainLayout.findViewById(R.id.addBankCardTextViewSend);
        confirmButton = (Button) mainLayout.findViewById(R.id.okBtn);
        codeInput = (EditText) mainLayout.findViewById(R.id.addBankCardEditTextVerificationCode);

        // Falls back to the logged-in user's phone number when none is passed.
        if (TextUtils.isEmpty(number))
            number = UserSession.getInstance().getPhoneNumber();
        // Masks the number by keeping characters 0–2 and 7–10 with "****" between them, which
        // assumes at least 11 characters.
        final String roll = "本次交易需要短信验证，验证码已发送至手机："
                + number.substring(0, 3) + "****" + number.substring(7, 11) + "，请按提示操作。";
        final SpannableString spannable = new SpannableString(
                roll);
        // The fixed prefix is 21 characters and the masked number is 3 + 4 + 4 = 11, so the span
        // 21–32 colours exactly the number.
        spannable.setSpan(
                new ForegroundColorSpan(Color.BLACK),
                21, 32,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvMessage.setText(spannable);

        countDownTimer = new SendCodeTimer(this,60 * 1000, 1000);
        countDownTimer.start();

        // Confirm starts disabled; VerificationCodeWatcher enables it when the input reaches six
        // characters.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        codeInput.addTextChangedListener(new VerificationCodeWatcher(this));
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);

        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Cancels any running timer before starting a fresh 60-second one, so two timers never update
     * the button at once.
     */
    public void restartCountdown() {
        confirmButton.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new SendCodeTimer(this, 60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paypassworddialogcloseimg:
                dismiss();
                break;
            case R.id.addBankCardTextViewSend:
                restartCountdown();
                // The timer restarts before the callback runs, so the button shows the countdown
                // while the code is requested.
                callback.onSendCode(dialog);
                break;
            case R.id.okBtn:
                dismiss();
                // The dialog is closed first, then the trimmed input is handed to the callback.
                callback.onConfirm(dialog, codeInput.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog = null;
        callback = null;
        codeInput = null;
        sendCodeButton = null;
        confirmButton = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
