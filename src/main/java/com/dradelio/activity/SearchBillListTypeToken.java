/*
 * Gson type token that captures List<FoodBillListManagerBean>, so a JSON array can be parsed into
 * typed bill entries despite erasure.
 */
package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.FoodBillListManagerBean;

import java.util.List;

class SearchBillListTypeToken extends TypeToken<List<FoodBillListManagerBean>> {
	final SearchBillActivity activity;

	SearchBillListTypeToken(SearchBillActivity activity) {
		this.activity = activity;
	}
}
