/*
 * Linear layout manager for a food bill list. It passes context, orientation and the reverse flag
 * on to LinearLayoutManager and keeps the activity.
 */
package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class FoodBillAllLayoutManager extends LinearLayoutManager
{
	final FoodBillAllActivity activity;

	FoodBillAllLayoutManager(FoodBillAllActivity activity, Context context, int orientation, boolean reverseLayout)
	{
		super(context, orientation, reverseLayout);
		this.activity = activity;
	}
}
