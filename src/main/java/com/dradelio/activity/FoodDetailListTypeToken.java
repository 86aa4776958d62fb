/*
 * Gives Gson a subclass whose generic supertype records List<FoodDetailBean>, so a JSON array can
 * be read into typed food detail beans.
 */
package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.FoodDetailBean;

import java.util.List;

class FoodDetailListTypeToken extends TypeToken<List<FoodDetailBean>> {
    final OrderDetailStatActivity activity;

    FoodDetailListTypeToken(OrderDetailStatActivity orderDetailStatActivity) {
        this.activity = orderDetailStatActivity;
    }
}
