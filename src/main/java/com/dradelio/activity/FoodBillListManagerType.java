/*
 * Type token through which Gson can parse a JSON array into a List of FoodBillListManagerBean
 * objects.
 */
package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.FoodBillListManagerBean;

import java.util.List;

class FoodBillListManagerType extends TypeToken<List<FoodBillListManagerBean>>
{
	final FoodBillManagerActivity activity;

	FoodBillListManagerType(FoodBillManagerActivity activity)
	{
		this.activity = activity;
	}
}
