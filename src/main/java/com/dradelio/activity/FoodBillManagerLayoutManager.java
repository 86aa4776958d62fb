/*
 * Linear layout manager for the food bill manager's list. It passes context, orientation and the
 * reverse flag on to LinearLayoutManager and keeps the activity.
 */
package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class FoodBillManagerLayoutManager extends LinearLayoutManager
{
	final FoodBillManagerActivity activity;

	FoodBillManagerLayoutManager(FoodBillManagerActivity activity, Context context, int orientation, boolean reverseLayout)
	{
		super(context, orientation, reverseLayout);
		this.activity = activity;
	}
}
