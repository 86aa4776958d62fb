/*
 * Reacts to each finished gesture on the unlock screen. A match closes the screen, first opening
 * MainActivity when it was launched from the launcher; a miss counts down the remaining attempts
 * and shows how many are left.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dradelio.view.GestureVerifyListener;

class UnlockGestureVerifyListener implements GestureVerifyListener {
  final UnlockGesturePasswordActivity activity;

  @Override
  public void onGestureFinish(String pwd, boolean result)
  {
    if (result)
    {
      // Only a launch flagged with isFromeLancher starts MainActivity. Otherwise finishing returns
      // to the screen underneath.
      if ((this.activity.getIntent() != null) && (this.activity.getIntent().getBooleanExtra("isFromeLancher", false)))
      {
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
      }
      this.activity.finish();
    }
    else {
      // The counter is decremented before formatting, so gestureHint shows the attempts left. For
      // example, with 6 left, one miss shows 5.
      this.activity.maxErrorCount -= 1;
      String content = String.format(this.activity.gestureHint, new Object[] { Integer.valueOf(this.activity.maxErrorCount) });
      this.activity.gestureInfoSubText.setVisibility(View.VISIBLE);
      this.activity.gestureInfoSubText.setText(content);

      // On the last allowed failure the counter resets to 6, the stored gesture flag and key are
      // cleared, and a re-login dialog appears.
      if (this.activity.maxErrorCount == 0) {
        this.activity.maxErrorCount = 6;
        this.activity.gestureInfoSubText.setVisibility(View.GONE);
        this.activity.saveHaveGesture(false);
        this.activity.saveGestureKey(null);
        this.activity.showDialog(this.activity, "手势密码已失效，需重新登录。", "提示", 0, "重新登录");
      }

      // The shake animation is attached on every failure, including the last one.
      Animation shakeAnim = AnimationUtils.loadAnimation(this.activity, R.anim.shake);
      this.activity.gestureInfoSubText.setAnimation(shakeAnim);
    }
  }

  UnlockGestureVerifyListener(UnlockGesturePasswordActivity activity) {
    this.activity = activity;
  }
}
