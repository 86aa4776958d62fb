package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class SureOrderNumLayoutManager extends LinearLayoutManager {
  final SureOrderNumActivity activity;

  SureOrderNumLayoutManager(SureOrderNumActivity activity, Context context, int vertical, boolean flag)
  {
    super(context, vertical, flag);
    this.activity = activity;
  }
}
