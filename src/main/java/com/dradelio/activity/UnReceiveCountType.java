/*
 * Type token through which Gson can parse a JSON array into a List of UnReceiveCountBean objects.
 */
package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.UnReceiveCountBean;

import java.util.List;

class UnReceiveCountType extends TypeToken<List<UnReceiveCountBean>>
{
	final FoodBillManagerActivity activity;

	UnReceiveCountType(FoodBillManagerActivity activity)
	{
		this.activity = activity;
	}
}
