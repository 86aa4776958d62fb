/*
 * Gson type token for List<MyBankCardListBean>, which lets a JSON array be deserialized into a
 * typed list despite erasure.
 */
package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.MyBankCardListBean;

import java.util.List;

class MyBankCardCardsTypeToken extends TypeToken<List<MyBankCardListBean>>{
    final MyBankCardActivity myBankCardActivity;
    MyBankCardCardsTypeToken(MyBankCardActivity activity){
        myBankCardActivity=activity;
    }
}
