package com.dradelio.activity;

import com.google.gson.reflect.TypeToken;
import com.dradelio.bean.MyBankCardListBean;

import java.util.List;

class BankCardListTypeToken extends TypeToken<List<MyBankCardListBean>> {
    final ChargeMoneyActivity activity;

    BankCardListTypeToken(ChargeMoneyActivity chargeMoneyActivity) {
        this.activity = chargeMoneyActivity;
    }
}
