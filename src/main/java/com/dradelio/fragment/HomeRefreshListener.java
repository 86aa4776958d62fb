/*
 * Handles pull-to-refresh on the home screen: without a network connection it stops the spinner
 * and shows a toast, otherwise it reloads home data without the progress dialog.
 */
package com.dradelio.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dradelio.config.NetworkChecker;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragment homeFragment;
    HomeRefreshListener(HomeFragment fragment) {
        homeFragment = fragment;
    }

@Override
public void onRefresh() {
        if (!NetworkChecker.isNetworkConnected(homeFragment.context)) {
        homeFragment.refreshLayout.setRefreshing(false);
        homeFragment.showToast(homeFragment.context, "网络未连接", 2000);
        } else {
        homeFragment.loadHomeData(false);
        }
        }
}
