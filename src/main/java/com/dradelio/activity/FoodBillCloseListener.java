package com.dradelio.activity;

import android.view.View;

class FoodBillCloseListener implements View.OnClickListener {
    final FoodBillActivity activity;

    FoodBillCloseListener(FoodBillActivity aThis) {
        this.activity = aThis;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
