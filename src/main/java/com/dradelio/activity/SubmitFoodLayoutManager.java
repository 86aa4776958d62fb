/*
 * LinearLayoutManager for SubmitFoodListActivity's list. It passes orientation and reverse-layout
 * through unchanged and keeps a reference to the activity.
 */
package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class SubmitFoodLayoutManager extends LinearLayoutManager {
  final SubmitFoodListActivity activity;

  SubmitFoodLayoutManager(SubmitFoodListActivity activity, Context context, int orientation, boolean reverseLayout)
  {
    super(context, orientation, reverseLayout);
    this.activity = activity;
  }
}
