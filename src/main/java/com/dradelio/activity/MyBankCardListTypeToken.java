/*
 * Gives Gson a subclass whose generic supertype records List<MyBankCardListBean>, so a JSON array
 * becomes a typed list of bank card beans.
 */
package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.MyBankCardListBean;

import java.util.List;

class MyBankCardListTypeToken extends TypeToken<List<MyBankCardListBean>> {
    final MyNewCardActivity activity;

    MyBankCardListTypeToken(MyNewCardActivity myNewCardActivity) {
        this.activity = myNewCardActivity;
    }
}
