/*
 * Supplies a click listener that does nothing, for buttons that need one.
 */
package com.dradelio.utils;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {}
}
