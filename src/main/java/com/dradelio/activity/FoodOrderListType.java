/*
 * Type token through which Gson can parse a JSON array into a List of FoodOrderListBean objects.
 */
package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.FoodOrderListBean;

import java.util.List;

class	FoodOrderListType	extends	TypeToken<List<FoodOrderListBean>>	{
	final FoodBillAllActivity	activity;
	FoodOrderListType(FoodBillAllActivity activity) {
		this.activity	= activity;}}
