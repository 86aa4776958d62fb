/*
 * Opens or closes the cart bottom sheet through the activity's toggleBottomSheet each time the
 * bound view is clicked.
 */
package com.dradelio.activity;

import android.view.View;

class OptionalMealCartToggleListener implements View.OnClickListener {
    final OptionalMealActivity activity;

    OptionalMealCartToggleListener(OptionalMealActivity optionalMealActivity) {
        this.activity = optionalMealActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.toggleBottomSheet();
    }
}
