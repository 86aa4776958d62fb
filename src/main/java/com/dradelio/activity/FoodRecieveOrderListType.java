/*
 * Type token through which Gson can parse a JSON array into a List of FoodRecieveOrderListBean
 * objects.
 */
package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.FoodRecieveOrderListBean;

import java.util.List;

class FoodRecieveOrderListType extends TypeToken<List<FoodRecieveOrderListBean>>
{
	final FoodBillActivity activity;

	FoodRecieveOrderListType(FoodBillActivity activity)
	{
		this.activity = activity;
	}
}
