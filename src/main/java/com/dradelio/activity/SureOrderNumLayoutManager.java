/*
 * LinearLayoutManager for SureOrderNumActivity's list. It passes orientation and reverse-layout
 * through unchanged and keeps a reference to the activity.
 */
package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class SureOrderNumLayoutManager extends LinearLayoutManager {
  final SureOrderNumActivity activity;

  SureOrderNumLayoutManager(SureOrderNumActivity activity, Context context, int orientation, boolean reverseLayout)
  {
    super(context, orientation, reverseLayout);
    this.activity = activity;
  }
}
