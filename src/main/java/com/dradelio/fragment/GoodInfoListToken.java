/*
 * Captures the generic type List<GoodInfoListEntity>, so Gson can build a typed hot-goods list
 * from JSON.
 */
package com.dradelio.fragment;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.GoodInfoListEntity;

import java.util.List;

class GoodInfoListToken extends TypeToken<List<GoodInfoListEntity>> {
    final HomeFragment homeFragment;
    GoodInfoListToken(HomeFragment fragment) {
        super();
        homeFragment = fragment;
    }
}
