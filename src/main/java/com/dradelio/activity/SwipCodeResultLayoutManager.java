package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class SwipCodeResultLayoutManager extends LinearLayoutManager {
  final SwipCodeResultActivity activity;

  SwipCodeResultLayoutManager(SwipCodeResultActivity activity, Context context, int vertical, boolean flag)
  {
    super(context, vertical, flag);
    this.activity = activity;
  }
}
