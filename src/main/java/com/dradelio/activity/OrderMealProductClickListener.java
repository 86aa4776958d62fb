/*
 * Item-click handler for the meal list. It turns the clicked view into its adapter position, then
 * opens FoodsProductDetailActivity with that item's bean, product id, meal type and receive date
 * as extras.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

import com.dradelio.view.dialog.ItemClickListener;

class OrderMealProductClickListener implements ItemClickListener {
    final OrderMealActivity activity;

    OrderMealProductClickListener(OrderMealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View textView, String productName) {
        // The position indexes goodList directly, so the adapter's rows must match goodList
        // one-to-one and in the same order.
        int position = this.activity.recyclerView.getRecyclerView().getChildAdapterPosition(textView);
        Intent intent = new Intent(this.activity.activityContext, FoodsProductDetailActivity.class);
        intent.putExtra("goodBean", this.activity.goodList.get(position));
        intent.putExtra("product_id", Integer.valueOf(this.activity.goodList.get(position).getOrgGoodId()));
        intent.putExtra("mealType", this.activity.goodList.get(position).getMealType());
        intent.putExtra("receiveDate", this.activity.goodList.get(position).getReceiveDate());
        this.activity.startActivity(intent);
    }
}
