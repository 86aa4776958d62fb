package com.dradelio.activity;

import android.view.View;

class DatePickerCloseListener implements View.OnClickListener{
    final DatePickerActivity activity;

    DatePickerCloseListener(DatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
