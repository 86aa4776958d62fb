/*
 * Type token through which Gson can parse a JSON array into a List of BankBillListBean objects.
 */
package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.BankBillListBean;

import java.util.List;

class	BankBillListType extends TypeToken<List<BankBillListBean>>{
	final FoodBillAllActivity	activity;
	BankBillListType(FoodBillAllActivity foodBillAllActivity)	{
		activity	= foodBillAllActivity;	}}
