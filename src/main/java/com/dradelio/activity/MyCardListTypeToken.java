/*
 * Gives Gson a subclass whose generic supertype records List<MyCardListBean>, so a JSON array
 * becomes a typed list of card beans.
 */
package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.MyCardListBean;

import java.util.List;

class MyCardListTypeToken extends TypeToken<List<MyCardListBean>> {
    final MyNewCardActivity activity;

    MyCardListTypeToken(MyNewCardActivity myNewCardActivity) {
        this.activity = myNewCardActivity;
    }
}
