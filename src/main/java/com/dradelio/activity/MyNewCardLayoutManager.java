/*
 * Lays out MyNewCardActivity's RecyclerView as a plain LinearLayoutManager, passing the context,
 * orientation and reverse flag to it unchanged.
 */
package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class MyNewCardLayoutManager extends LinearLayoutManager {
    final MyNewCardActivity activity;

    MyNewCardLayoutManager(MyNewCardActivity myNewCardActivity, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.activity = myNewCardActivity;
    }
}
