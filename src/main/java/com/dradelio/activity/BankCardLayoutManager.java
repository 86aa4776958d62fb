package com.dradelio.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

class BankCardLayoutManager extends LinearLayoutManager {
    final MyBankCardActivity myBankCardActivity;
    BankCardLayoutManager(MyBankCardActivity activity, Context context, int i, boolean b) {
        super(context,i,b);
        myBankCardActivity=activity;
    }
}
