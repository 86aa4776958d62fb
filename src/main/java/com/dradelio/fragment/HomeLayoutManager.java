/*
 * A LinearLayoutManager for the home meal list that adds no layout behaviour and only keeps a
 * reference to its fragment.
 */
package com.dradelio.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class HomeLayoutManager extends LinearLayoutManager {
    final HomeFragment homeFragment;
    HomeLayoutManager(HomeFragment fragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        homeFragment = fragment;
    }
}
