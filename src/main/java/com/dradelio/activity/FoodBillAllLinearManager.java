package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class FoodBillAllLinearManager extends LinearLayoutManager
{
	final FoodBillAllActivity activity;

	FoodBillAllLinearManager(FoodBillAllActivity activity1, Context arg0, int arg1, boolean arg2)
	{
		super(arg0, arg1, arg2);
		activity = activity1;
	}
}
