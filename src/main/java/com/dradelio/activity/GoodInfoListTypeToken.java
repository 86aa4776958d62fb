/*
 * Gson type token describing List<GoodInfoListEntity>, so the generic element type survives
 * erasure when Gson parses a JSON array into a list.
 */
package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.GoodInfoListEntity;

import java.util.List;

class GoodInfoListTypeToken extends TypeToken<List<GoodInfoListEntity>> {
    final OrderMealActivity activity;

    GoodInfoListTypeToken(OrderMealActivity activity) {
        super();
        this.activity = activity;
    }
}
