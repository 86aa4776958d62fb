package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.MyBankCardListBean;

import java.util.List;

class BankCardListTypeToken2 extends TypeToken<List<MyBankCardListBean>>{
    final MyBankCardActivity myBankCardActivity;
    BankCardListTypeToken2(MyBankCardActivity activity){
        myBankCardActivity=activity;
    }
}
