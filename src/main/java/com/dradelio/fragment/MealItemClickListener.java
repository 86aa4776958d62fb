/*
 * Opens the meal-selection screen when a hot-goods row is tapped, passing the fragment's price
 * limit and the tapped item's meal type.
 */
package com.dradelio.fragment;

import android.content.Intent;
import android.view.View;

import com.dradelio.activity.OptionalMealActivity;
import com.dradelio.view.dialog.ItemClickListener;

class MealItemClickListener implements ItemClickListener {
    final HomeFragment homeFragment;
    MealItemClickListener(HomeFragment fragment) {
        homeFragment = fragment;
    }

@Override
public void onItemClick(View caller, String position) {
        // Resolves the row from the clicked view rather than the position string, then indexes
        // hotGoodList, the same list the adapter displays.
        int AdapterPosition = homeFragment.accountBookList.getChildAdapterPosition(caller);
        Intent intent = new Intent();
        intent.setClass(homeFragment.context, OptionalMealActivity.class);
        intent.putExtra("priceLimit", Double.valueOf(homeFragment.priceLimit));
        intent.putExtra("mealType", "" + homeFragment.hotGoodList.get(AdapterPosition).getMealType());
        homeFragment.startActivity(intent);
        }
}
