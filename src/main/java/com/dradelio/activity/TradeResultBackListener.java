/*
 * Back button handler that closes TradeResultActivity by finishing it, returning to the previous
 * screen.
 */
package com.dradelio.activity;

import android.view.View;

class TradeResultBackListener implements View.OnClickListener {
  final TradeResultActivity activity;

  public void onClick(View v)
  {
    this.activity.finish();
  }

  TradeResultBackListener(TradeResultActivity activity)
  {
    this.activity = activity;
  }
}
