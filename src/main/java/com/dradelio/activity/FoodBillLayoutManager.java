package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class FoodBillLayoutManager extends LinearLayoutManager {
    final FoodBillActivity activity;

    FoodBillLayoutManager(FoodBillActivity aThis, Context context, int linearlayout, boolean b) {
        super(context, linearlayout, b);
        this.activity = aThis;
    }
}
