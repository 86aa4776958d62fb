/*
 * Captures the generic type List<SureGoodsBean>, so Gson can turn the due-goods JSON array into a
 * typed list.
 */
package com.dradelio.fragment;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.SureGoodsBean;

import java.util.List;

class SureGoodsListToken extends TypeToken<List<SureGoodsBean>> {
    final HomeFragment homeFragment;
    SureGoodsListToken(HomeFragment fragment) {
        super();
        homeFragment = fragment;
    }
}
