/*
 * Shows one bound bank card passed in through the launching Intent and lets the user unbind it.
 * Tapping the delete entry opens a confirmation dialog with code 10086, and onItemSelected with
 * that code starts requestUnbind. The reply comes back to onDataReceived under request code 212
 * and is handled by handleUnbindResult. The card id read in onCreate is the shared state that the
 * unbind request sends and signs.
 */
package com.dradelio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.config.ApiUrls;

import java.util.HashMap;

public class MyBankDatailActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Card id taken from the bindBankcardId extra in onCreate. It is sent in the unbind request
     * body and is also part of its chkValue digest.
     */
    private String bindBankcardId;


    private TextView bankNameView;
    private TextView bankNumView;
    private ImageView bankIconView;
    private void initViews(){


        findViewById(R.id.myCardImageViewBack).setOnClickListener(new CloseBankDetailClickListener(this));

        findViewById(R.id.tv_detelebank).setOnClickListener(this);


        bankNameView=(TextView)findViewById(R.id.tv_bankname);
        bankNumView=(TextView)findViewById(R.id.tv_banknum);

        bankIconView=(ImageView)findViewById(R.id.iv_bankicon);

        // String concatenation turns a missing bankname extra into the text null instead of
        // throwing.
        bankNameView.setText(""+getIntent().getStringExtra("bankname"));
        String banknum=getIntent().getStringExtra("banknum");
        // The number is shown only when it is longer than four characters, and then only its first
        // and last four appear, e.g. 6222021234567890 becomes 6222 **** **** 7890. Empty or
        // shorter numbers leave the view as laid out.
        if(!TextUtils.isEmpty(banknum)){
            if(banknum.length()>4){
                banknum=banknum.substring(0,4)+" **** **** "+banknum.substring(banknum.length()-4);
                bankNumView.setText(banknum);
            }
        }

        setBankIcon(bankIconView,""+getIntent().getStringExtra("bankicon"));

    }

    private void requestUnbind(){
        showProgress("加载中，请稍候", false);

        // chkValue is the upper-case MD5 of the channel number, the card id and the sign key,
        // concatenated in that fixed order. Changing the order or any part changes the digest.
        String [][] params={
                {"merId", ApiUrls.channelNo},
                {"bindBankcardId", bindBankcardId},
                {"chkValue", md5(ApiUrls.channelNo+bindBankcardId+ApiUrls.signKey).toUpperCase()}
        };

        String postJson=buildJsonParams(params);



        // Request code 212 is what onDataReceived switches on to route this reply to
        // handleUnbindResult.
        sendHttpRequest("unBindBankcard", ApiUrls.transEntryUrl, postJson, "post",null, 212,
                20000);

    }

    private void handleUnbindResult(HashMap<String, String> response){
        dismissProgress();
        // Only a transStat of exactly S counts as success: the server message is toasted and the
        // screen closes. Otherwise the message is shown in a dialog with code 100 and the user
        // stays here.
        if(response.containsKey("transStat")&&"S".equals(response.get("transStat"))){

            showToast(this,""+response.get("respMsg"), 1);

            finish();
        }else{

            showSingleButtonDialog(this, ""+response.get("respMsg"), "提示",
                    100, "确认");

        }
    }


    @Override
    public void onItemSelected(int index) {
        super.onItemSelected(index);

        switch (index){
            // 10086 is the code onClick hands to showUnbindConfirmDialog, so this case sends the
            // unbind request.
            case 10086:

                requestUnbind();
                break;
        }
    }

    @Override
    public void onDataReceived(HashMap<String, String> response, int responseCode) {



        dismissProgress();
        switch (responseCode){
            case 212:
                handleUnbindResult(response);
                return;
        }
    }


    public void showUnbindConfirmDialog(Context context, String msg, String title, int code,
                                   String btn1, String btn2, boolean isCancelable) {

        // Any confirmation still showing is dismissed first so only one is open, and dialogCode
        // records the code of the dialog being built.
        if(confirmDialog!=null&&confirmDialog.isShowing()){
            confirmDialog.dismiss();
        }
        dialogCode = code;
        confirmDialog = new AlertDialog.Builder(context)
                .setPositiveButton(btn1, new DialogConfirmClickListener(this))
                .setNegativeButton(btn2, new DialogCancelClickListener(this))
                .setCancelable(isCancelable).setTitle(title).setMessage(msg).show();
        // Buttons are recolored only after show(), because AlertDialog creates its buttons when
        // shown and getButton returns null before that.
        confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.Mybase_color));
        confirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
    }
    @Override
    protected void onNoNetwork() {
        super.onNoNetwork();

        dismissProgress();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.tv_detelebank:


                showUnbindConfirmDialog(context, "是否解绑银行卡？", "提示", 10086, "确认", "取消", false);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_datail);


        // The card id must be read before any unbind request, which uses it in both the body and
        // the digest.
        bindBankcardId=getIntent().getStringExtra("bindBankcardId");
        initViews();


    }

}
