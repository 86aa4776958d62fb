/*
 * Opens RegisterActivity from UserShouldKnow. The notice screen is not finished, so leaving
 * registration goes back to it.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

class UserShouldKnowRegisterListener implements View.OnClickListener {
  final UserShouldKnow activity;

  public void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(this.activity, RegisterActivity.class);
    this.activity.startActivity(intent);
  }

  UserShouldKnowRegisterListener(UserShouldKnow activity)
  {
    this.activity = activity;
  }
}
