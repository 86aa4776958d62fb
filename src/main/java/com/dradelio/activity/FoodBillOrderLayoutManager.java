package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class FoodBillOrderLayoutManager extends LinearLayoutManager
{
	final FoodBillActivity activity;

	FoodBillOrderLayoutManager(FoodBillActivity activity, Context context, int orientation, boolean reverseLayout)
	{
		super(context, orientation, reverseLayout);
		this.activity = activity;
	}
}
