/*
 * Remove button for a FoodsProductAdapter row. It passes 0 to updateGoodNum, where the add path
 * passes 1, and runs no limit checks. It then refreshes the cart and this list.
 */
package com.dradelio.adapter;

import android.view.View;

import com.dradelio.activity.OptionalMealActivity;

class FoodsProductRemoveListener implements View.OnClickListener {
    final FoodsProductAdapter adapter;
    final int position;

    FoodsProductRemoveListener(final FoodsProductAdapter adapter, int p) {
        this.adapter = adapter;
        this.position = p;
    }

    @Override
    public void onClick(View v) {
        OptionalMealActivity.updateGoodNum(0,
                adapter.goods
                        .valueAt(position));
        adapter.activity.refreshCart();
        adapter.notifyDataSetChanged();
    }
}
