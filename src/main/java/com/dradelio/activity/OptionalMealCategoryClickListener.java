/*
 * Switches OptionalMealActivity to the tapped category. The static goodList, categoryLimit and
 * categoryName are replaced with that category's data, and the tapped position is stored. The
 * category and goods adapters are then told to redraw.
 */
package com.dradelio.activity;

import android.view.View;
import android.widget.AdapterView;

class OptionalMealCategoryClickListener implements AdapterView.OnItemClickListener {
    final OptionalMealActivity activity;

    OptionalMealCategoryClickListener(OptionalMealActivity optionalMealActivity) {
        this.activity = optionalMealActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // goodList is refilled in place instead of being reassigned, so any code holding this same
        // list reference sees the new goods.
        OptionalMealActivity.goodList.clear();
        OptionalMealActivity.goodList.addAll(OptionalMealActivity.categoryList.get(position).getGoodInfoList());
        this.activity.categoryIndex = position;
        OptionalMealActivity.categoryLimit = OptionalMealActivity.categoryList.get(position).getTypeGoodLimit();
        OptionalMealActivity.categoryName = OptionalMealActivity.categoryList.get(position).getGoodTypeName();
        // The limit and name are updated before this call, so checkCategoryLimit runs with the
        // newly selected category's values.
        this.activity.checkCategoryLimit();
        this.activity.categoryAdapter.setSelectedPosition(position);
        this.activity.categoryAdapter.notifyDataSetChanged();
        OptionalMealActivity.goodsAdapter.notifyDataSetChanged();
    }
}
