/*
 * Scroll listener attached to the home meal list; both callbacks only delegate to
 * RecyclerView.OnScrollListener, so scrolling triggers nothing on the fragment.
 */
package com.dradelio.fragment;

import android.support.v7.widget.RecyclerView;

class HomeScrollListener extends RecyclerView.OnScrollListener {
    final HomeFragment homeFragment;

    HomeScrollListener(HomeFragment fragment) {
        super();
        homeFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
