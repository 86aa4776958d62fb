/*
 * Text watcher for the new trade password field. It shares the filled flags with the re-entered
 * password and code watchers, so submit is enabled only when all three fields hold text.
 */
package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradelio.R;

class ForgetTradePwdPasswordWatcher implements TextWatcher {

    private final forgetTradePassWordActivity activity;

    ForgetTradePwdPasswordWatcher(forgetTradePassWordActivity activity){
        this.activity=activity;
    }

    
    /**
     * Text sets passwordFilled, and the button is enabled only if the re-entered password and the
     * code are already filled. An empty field disables the button immediately.
     */
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0){
            activity.passwordFilled = true;
            if(activity.rePasswordFilled && activity.codeFilled){
                activity.submitButton.setClickable(true);
                activity.submitButton.setBackgroundColor(activity.getResources().getColor(R.color.bt_color));
            }
        }else {
            activity.passwordFilled = false;
            activity.submitButton.setClickable(false);
            activity.submitButton.setBackgroundColor(activity.getResources().getColor(R.color.bt_color_enable));
        }
    }

    
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
