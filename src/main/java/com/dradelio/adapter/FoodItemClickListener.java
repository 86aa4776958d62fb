package com.dradelio.adapter;

import android.view.View;

class FoodItemClickListener implements View.OnClickListener{
	final FoodListAdapter2 adapter;

	FoodItemClickListener(FoodListAdapter2 adapter){
		this.adapter=adapter;
	}
	@Override
	public void onClick(View arg0) {
		adapter.listener.onItemClick(arg0, null);
	}

}
