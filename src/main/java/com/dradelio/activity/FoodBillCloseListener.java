package com.dradelio.activity;

import android.view.View;

class FoodBillCloseListener implements View.OnClickListener {
    final FoodBillActivity activity;

    FoodBillCloseListener(FoodBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
