package com.dradelio.activity;

import android.content.DialogInterface;

 class DialogCancelClickListener implements android.content.DialogInterface.OnClickListener {
    final BaseActivity myBankDatailActivity;
    DialogCancelClickListener(BaseActivity activity) {
        myBankDatailActivity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(myBankDatailActivity.dialogListener!=null)
            myBankDatailActivity.dialogListener.onItemRemoved(myBankDatailActivity.dialogCode);
        dialog.dismiss();
    }
}
