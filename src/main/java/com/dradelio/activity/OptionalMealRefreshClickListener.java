package com.dradelio.activity;

import android.view.View;

class OptionalMealRefreshClickListener implements View.OnClickListener {
    final OptionalMealActivity activity;

    OptionalMealRefreshClickListener(OptionalMealActivity optionalMealActivity) {
        this.activity = optionalMealActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toggleBottomSheet();
    }
}
