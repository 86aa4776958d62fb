package com.dradelio.activity;

import android.content.DialogInterface;

class DialogConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final BaseActivity myBankDatailActivity;
    DialogConfirmClickListener(BaseActivity activity) {
        myBankDatailActivity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(myBankDatailActivity.dialogListener!=null)
            myBankDatailActivity.dialogListener.onItemSelected(myBankDatailActivity.dialogCode);
        dialog.dismiss();
    }
}
