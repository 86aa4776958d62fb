/*
 * Back button handler that closes WebviewActivity by finishing it, with no other work.
 */
package com.dradelio.activity;

import android.view.View;

class WebviewBackListener implements View.OnClickListener {
  final WebviewActivity activity;

  public void onClick(View v)
  {
    this.activity.finish();
  }

  WebviewBackListener(WebviewActivity activity)
  {
    this.activity = activity;
  }
}
