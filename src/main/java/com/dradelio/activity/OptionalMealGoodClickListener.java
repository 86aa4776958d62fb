/*
 * Opens FoodsProductDetailActivity for a tapped good. It passes the good bean, the order context,
 * and a flag saying whether the detail page may still allow adding. The result comes back to the
 * activity under request code 10010.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class OptionalMealGoodClickListener implements AdapterView.OnItemClickListener {
    final OptionalMealActivity activity;

    OptionalMealGoodClickListener(OptionalMealActivity optionalMealActivity) {
        this.activity = optionalMealActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.activity, FoodsProductDetailActivity.class);
        // The tapped position goes into shared static state before the detail screen is launched.
        OptionalMealActivity.currentGoodIndex = position;
        // Adding stays allowed when mealOrderLimit is empty, equals "0", or is greater than
        // buyNum. For example, a limit of 3 with buyNum 2 gives true, and buyNum 3 gives false.
        // Short-circuiting checks emptiness first, so Double.valueOf never parses an empty string.
        if (TextUtils.isEmpty(this.activity.goodLimitInfo.getMealOrderLimit()) || this.activity.goodLimitInfo.getMealOrderLimit().equals("0") || Double.valueOf(this.activity.goodLimitInfo.getMealOrderLimit()).doubleValue() > Double.valueOf(OptionalMealActivity.buyNum).doubleValue()) {
            intent.putExtra("iscanclick", true);
        } else {
            intent.putExtra("iscanclick", false);
        }
        intent.putExtra("goodBean", OptionalMealActivity.goodList.get(position));
        intent.putExtra("receiveDate", this.activity.receiveDate);
        intent.putExtra("mealType", this.activity.mealType);
        intent.putExtra("priceLimit", this.activity.priceLimit);
        intent.putExtra("product_id", Integer.valueOf(OptionalMealActivity.goodList.get(position).getOrgGoodId()));
        this.activity.startActivityForResult(intent, 10010);
    }
}
