/*
 * Click handler that finishes the message detail activity, returning to the screen beneath it in
 * the back stack.
 */
package com.dradelio.activity;

import android.view.View;

class CloseDetailClickListener implements android.view.View.OnClickListener {
    final MessageDetailActivity messageDetailActivity;
    CloseDetailClickListener(MessageDetailActivity activity) {
         messageDetailActivity = activity;
    }

    @Override
    public void onClick(View v) {
        messageDetailActivity.finish();
    }

}
