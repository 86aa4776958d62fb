/*
 * Empties the cart of OptionalMealActivity through its clearCart method whenever the bound view is
 * clicked.
 */
package com.dradelio.activity;

import android.view.View;

class OptionalMealClearCartListener implements View.OnClickListener {
    final OptionalMealActivity activity;

    OptionalMealClearCartListener(OptionalMealActivity optionalMealActivity) {
        this.activity = optionalMealActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearCart();
    }
}
