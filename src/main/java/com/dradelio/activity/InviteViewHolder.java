/*
 * Caches the five TextViews of one invite row, so MyInviteAdapter looks them up once per inflated
 * view and reuses them.
 */
package com.dradelio.activity;

import android.widget.TextView;

final class InviteViewHolder {
    TextView tvAccount;
    TextView tvName;
    TextView tvReward;
    TextView tvRewardLabel;
    TextView tvTime;
    final MyInviteAdapter adapter;

    InviteViewHolder(MyInviteAdapter myInviteAdapter) {
        this.adapter = myInviteAdapter;
    }
}
