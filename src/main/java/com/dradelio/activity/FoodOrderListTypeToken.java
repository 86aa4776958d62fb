package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.FoodOrderListBean;

import java.util.List;

class FoodOrderListTypeToken extends TypeToken<List<FoodOrderListBean>> {
    final FoodBillActivity activity;

    FoodOrderListTypeToken(FoodBillActivity activity) {
        this.activity = activity;
    }
}
