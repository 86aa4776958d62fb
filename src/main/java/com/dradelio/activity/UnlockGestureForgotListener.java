/*
 * Handles the forgot-gesture action with a confirm dialog, shown on the activity's static
 * instance, that offers to log in again or cancel.
 */
package com.dradelio.activity;

import android.view.View;

class UnlockGestureForgotListener implements View.OnClickListener {
  final UnlockGesturePasswordActivity activity;

  public void onClick(View v)
  {
    this.activity.showConfirmDialog(UnlockGesturePasswordActivity.instance, "忘记手势密码，需重新登录。", "提示", 0, "重新登录", "取消", false);
  }

  UnlockGestureForgotListener(UnlockGesturePasswordActivity activity) {
    this.activity = activity;
  }
}
