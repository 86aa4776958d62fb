/*
 * Opens the message detail screen for one list row, passing that row's "messDetail" text and the
 * activity's current messType. The position is fixed when getView creates the listener, and
 * messageItems is read at that index when the click happens.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

class MessageItemClickListener implements android.view.View.OnClickListener {
    final int position;
    final MessageListAdapter messageListAdapter;
    MessageItemClickListener(MessageListAdapter messageListAdapter,int position) {
        this.messageListAdapter=messageListAdapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        Intent itemIntent = new Intent(messageListAdapter.messageActivity.context,MessageDetailActivity.class);
        itemIntent.putExtra("detail", messageListAdapter.messageActivity.messageItems
                .get(position).get("messDetail"));
        itemIntent.putExtra("messType", messageListAdapter.messageActivity.messType);
        messageListAdapter.messageActivity.startActivity(itemIntent);
    }
}
