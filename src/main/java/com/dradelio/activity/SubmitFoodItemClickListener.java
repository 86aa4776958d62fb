/*
 * Item click callback for SubmitFoodListActivity's list. Clicks are accepted but nothing happens,
 * because onItemClick has an empty body.
 */
package com.dradelio.activity;

import android.view.View;

import com.dradelio.view.dialog.ItemClickListener;

class SubmitFoodItemClickListener implements ItemClickListener {
  final SubmitFoodListActivity activity;

  @Override
  public void onItemClick(View view, String data)
  {
  }

  SubmitFoodItemClickListener(SubmitFoodListActivity activity)
  {
    this.activity = activity;
  }
}
