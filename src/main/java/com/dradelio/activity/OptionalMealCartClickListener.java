package com.dradelio.activity;

import android.view.View;

class OptionalMealCartClickListener implements View.OnClickListener {
    final OptionalMealActivity activity;

    OptionalMealCartClickListener(OptionalMealActivity optionalMealActivity) {
        this.activity = optionalMealActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.bottomSheet.isSheetShowing()) {
            this.activity.bottomSheet.dismissSheet();
        }
    }
}
