/*
 * Handles the back button of OptionalMealActivity by finishing the activity, which returns to the
 * previous screen.
 */
package com.dradelio.activity;

import android.view.View;

class OptionalMealBackClickListener implements View.OnClickListener {
    final OptionalMealActivity activity;

    OptionalMealBackClickListener(OptionalMealActivity optionalMealActivity) {
        this.activity = optionalMealActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
