/*
 * Close button handler for UserShouldKnow that finishes the activity, leaving whatever screen
 * started it.
 */
package com.dradelio.activity;

import android.view.View;

class UserShouldKnowCloseListener implements View.OnClickListener {
  final UserShouldKnow activity;

  public void onClick(View v)
  {
    this.activity.finish();
  }

  UserShouldKnowCloseListener(UserShouldKnow activity)
  {
    this.activity = activity;
  }
}
