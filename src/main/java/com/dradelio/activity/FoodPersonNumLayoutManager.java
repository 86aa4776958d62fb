/*
 * Linear layout manager for the person count list. It passes context, orientation and the reverse
 * flag on to LinearLayoutManager and keeps the activity.
 */
package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class FoodPersonNumLayoutManager extends LinearLayoutManager
{
	final FoodPersonNumActivity activity;

	FoodPersonNumLayoutManager(FoodPersonNumActivity activity, Context context, int orientation, boolean reverseLayout)
	{
		super(context, orientation, reverseLayout);
		this.activity = activity;
	}
}
