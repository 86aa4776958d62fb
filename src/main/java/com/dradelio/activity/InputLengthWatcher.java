/*
 * Watches ReleaseBoundActivity's trade-password input and turns its confirm button on or off
 * depending on the input length.
 */
package com.dradelio.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入长度达到6位时启用确认按钮，否则禁用
 */
class InputLengthWatcher implements TextWatcher {
  final ReleaseBoundActivity activity;

  public void afterTextChanged(Editable s)
  {
    // Six or more characters count as complete. For example "123456" has length 6, so the button
    // becomes clickable and the password check runs again on each later edit.
    if (s.toString().length() >= 6)
    {
      this.activity.confirmButton.setClickable(true);
      this.activity.confirmButton.setBackgroundColor(this.activity.getResources().getColor(R.color.bt_color));
      this.activity.checkTradePassword();
    }
    else {
      // Below six characters the button is made unclickable and shown in the disabled color.
      this.activity.confirmButton.setClickable(false);
    	this.activity.confirmButton.setBackgroundColor(this.activity.getResources().getColor(R.color.bt_color_enable));
    }
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  InputLengthWatcher(ReleaseBoundActivity activity) {
	this.activity = activity;
  }
}
