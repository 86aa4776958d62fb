/*
 * Item click callback for SwipCodeResultActivity's list. Clicks are accepted but nothing happens,
 * because onItemClick has an empty body.
 */
package com.dradelio.activity;

import android.view.View;

import com.dradelio.view.dialog.ItemClickListener;

class SwipCodeResultItemClickListener implements ItemClickListener {
  final SwipCodeResultActivity activity;

  @Override
  public void onItemClick(View view, String data)
  {
  }

  SwipCodeResultItemClickListener(SwipCodeResultActivity activity)
  {
    this.activity = activity;
  }
}
