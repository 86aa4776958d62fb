/*
 * Click listener that finishes the PatternLockActivity it holds, regardless of which view fired.
 */
package com.dradelio.activity;

import android.view.View;

class PatternLockBackListener implements View.OnClickListener {
    final PatternLockActivity activity;

    PatternLockBackListener(PatternLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
