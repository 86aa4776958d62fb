/*
 * Opens the bank card detail screen when a row of the card list is clicked, copying four fields of
 * the clicked card into the intent as strings.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

import com.dradelio.view.dialog.ItemClickListener;

class BankCardItemClickListener implements ItemClickListener {
    final MyBankCardActivity myBankCardActivity;
    BankCardItemClickListener(MyBankCardActivity activity) {
        myBankCardActivity=activity;
    }

    @Override
    public void onItemClick(View view, String str) {
        //管理银行卡
        int position = myBankCardActivity.cardList.getRecyclerView().getChildAdapterPosition(view);
        Intent intent=new Intent();
        intent.setClass(myBankCardActivity,MyBankDatailActivity.class);
        // Prefixing each value with "" turns it into a String, so a null field arrives as the text
        // "null" rather than as null.
        intent.putExtra("bindBankcardId",""+myBankCardActivity.cards.get(position).getGuuid());
        intent.putExtra("bankname",""+myBankCardActivity.cards.get(position).getBankName());
        intent.putExtra("banknum",""+myBankCardActivity.cards.get(position).getBankCardNo());
        intent.putExtra("bankicon",""+myBankCardActivity.cards.get(position).getBankCode());
        myBankCardActivity.startActivity(intent);
    }
}
