/*
 * Closes the cart bottom sheet of OptionalMealActivity when it is showing. A click while the sheet
 * is closed has no effect.
 */
package com.dradelio.activity;

import android.view.View;

class OptionalMealCartDismissListener implements View.OnClickListener {
    final OptionalMealActivity activity;

    OptionalMealCartDismissListener(OptionalMealActivity optionalMealActivity) {
        this.activity = optionalMealActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.bottomSheet.isSheetShowing()) {
            this.activity.bottomSheet.dismissSheet();
        }
    }
}
