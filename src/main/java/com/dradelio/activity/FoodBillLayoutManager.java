package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class FoodBillLayoutManager extends LinearLayoutManager {
    final FoodBillActivity activity;

    FoodBillLayoutManager(FoodBillActivity activity, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.activity = activity;
    }
}
