/*
 * Type token through which Gson can parse a JSON array into a List of AreaPersonBean.
 */
package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.AreaPersonBean;

import java.util.List;

class AreaPersonListType extends TypeToken<List<AreaPersonBean>>
{
	final FoodPersonNumActivity activity;

	AreaPersonListType(FoodPersonNumActivity foodPersonNumActivity)
	{
		activity = foodPersonNumActivity;
	}
}
