/*
 * Click handler that finishes the invite friends activity, returning to the screen beneath it in
 * the back stack.
 */
package com.dradelio.activity;

import android.view.View;

class CloseInviteClickListener implements android.view.View.OnClickListener {
    final InviteFriendsActivity2 inviteFriendActivity;
    CloseInviteClickListener(InviteFriendsActivity2 activity) {
         inviteFriendActivity = activity;
    }
    @Override
    public void onClick(View v) {
        inviteFriendActivity.finish();
    }
}
