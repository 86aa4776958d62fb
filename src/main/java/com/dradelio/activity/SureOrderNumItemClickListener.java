/*
 * Item click callback for SureOrderNumActivity's list. Clicks are accepted but nothing happens,
 * because onItemClick has an empty body.
 */
package com.dradelio.activity;

import android.view.View;

import com.dradelio.view.dialog.ItemClickListener;

class SureOrderNumItemClickListener implements ItemClickListener {
  final SureOrderNumActivity activity;

  @Override
  public void onItemClick(View view, String data)
  {
  }

  SureOrderNumItemClickListener(SureOrderNumActivity activity)
  {
    this.activity = activity;
  }
}
