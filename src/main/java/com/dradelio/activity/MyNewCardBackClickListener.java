/*
 * Handles the back button of MyNewCardActivity by finishing the activity, which returns to the
 * previous screen.
 */
package com.dradelio.activity;

import android.view.View;

class MyNewCardBackClickListener implements View.OnClickListener {
    final MyNewCardActivity activity;

    MyNewCardBackClickListener(MyNewCardActivity myNewCardActivity) {
        this.activity = myNewCardActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
