/*
 * Watches the verification-code input and keeps the dialog's confirm button in step with its
 * length.
 */
package com.dradelio.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dradelio.activity.R;

class VerificationCodeWatcher implements TextWatcher {
    final VerificationCodeDialog owner;

    VerificationCodeWatcher(VerificationCodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Exactly six characters make confirm enabled and clickable, restore its listener and show
        // the active background. Any other non-empty length makes it non-clickable with the
        // disabled background, and an empty field disables it. For example, typing a sixth digit
        // enables confirm, and deleting one drops it back to the disabled look.
        if (!TextUtils.isEmpty(s)) {
            if (s.length() == 6) {
                owner.confirmButton.setEnabled(true);
                owner.confirmButton.setOnClickListener(owner);
                owner.confirmButton.setBackgroundResource(R.drawable.investmentsure_button);
            } else {
                owner.confirmButton.setClickable(false);
                owner.confirmButton.setBackgroundResource(R.drawable.investmentsure_button_disabled);
            }
        } else {
            owner.confirmButton.setEnabled(false);
            owner.confirmButton.setBackgroundResource(R.drawable.investmentsure_button_disabled);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }
}
