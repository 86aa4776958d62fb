/*
 * Opens the one-card screen from the purchase result page with CLEAR_TOP, so any activities above
 * an existing instance of it are removed, then finishes the result page.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

class OpenMyCardClickListener implements android.view.View.OnClickListener {
    final AcitvityOneCardBuyResult oneCardBuyResultActivity;
    OpenMyCardClickListener(AcitvityOneCardBuyResult activity) {
         oneCardBuyResultActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        intent.setClass(oneCardBuyResultActivity, ActivityMyOneCard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        oneCardBuyResultActivity.startActivity(intent);
        oneCardBuyResultActivity.finish();
    }

}
