/*
 * Forwards any click on a food row to the OrderDetailFoodAdapter's ItemClickListener, passing the
 * clicked view and a null item.
 */
package com.dradelio.adapter;

import android.view.View;

class FoodItemClickListener implements View.OnClickListener{
	final OrderDetailFoodAdapter adapter;

	FoodItemClickListener(OrderDetailFoodAdapter adapter){
		this.adapter=adapter;
	}
	@Override
	public void onClick(View v) {
		adapter.listener.onItemClick(v, null);
	}

}
