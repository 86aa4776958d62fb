/*
 * Remove button for an OptionalMealAdapter row. It calls updateGoodNumAndRefresh with 0, where the
 * add path uses 1, runs no limit checks, and then redraws the GoodsAdapter.
 */
package com.dradelio.adapter;

import android.view.View;

class OptionalMealRemoveListener implements View.OnClickListener {
    final OptionalMealAdapter adapter;
    final int position;

    OptionalMealRemoveListener(final OptionalMealAdapter adapter, int p) {
        this.adapter = adapter;
        this.position = p;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.updateGoodNumAndRefresh(0,
                adapter.goods
                        .valueAt(position), true);
        adapter.adapter.notifyDataSetChanged();
    }
}
