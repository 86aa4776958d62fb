/*
 * Click handler on PaySuccess that returns to MainActivity. CLEAR_TOP with SINGLE_TOP removes the
 * activities above an existing MainActivity and reuses it, then the PaySuccess screen finishes
 * itself.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

class PaySuccessHomeListener implements View.OnClickListener {
    final PaySuccess success;

    PaySuccessHomeListener(PaySuccess paySuccess) {
        this.success = paySuccess;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.success.activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.success.startActivity(intent);
        this.success.finish();
    }
}
