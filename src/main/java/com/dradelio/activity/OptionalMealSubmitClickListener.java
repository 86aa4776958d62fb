package com.dradelio.activity;

import android.view.View;

class OptionalMealSubmitClickListener implements View.OnClickListener {
    final OptionalMealActivity activity;

    OptionalMealSubmitClickListener(OptionalMealActivity optionalMealActivity) {
        this.activity = optionalMealActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearCart();
    }
}
