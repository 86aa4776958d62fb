/*
 * Lists the user's bound bank cards in a SuperRecyclerView. Every onResume posts a signed
 * queryBindBankcardList request with request code 222. handleBindCards clears cards, converts the
 * bindBankcardList JSON array into beans with Gson, and notifies the adapter, which was built over
 * that same list. The add button opens AddBankCardActivity with formtype "1", and returning from
 * it re-runs the query through onResume.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.dradelio.R;
import com.dradelio.adapter.BankCardAdapter;
import com.dradelio.bean.MyBankCardListBean;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.view.dialog.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyBankCardActivity extends BaseActivity implements View.OnClickListener {
    SuperRecyclerView cardList;
    private BankCardAdapter cardAdapter;
    private Boolean loadingFlag=false;
    private  int pageIndex=1;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    ArrayList<MyBankCardListBean> cards = new ArrayList<MyBankCardListBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        initViews();
    }
    private void handleBindCards(HashMap<String, String> responseData) {
        dismissProgress();
        // Cleared before the status check, so each reply starts from an empty list.
        cards.clear();
        if (responseData.containsKey("transStat")&& "S".equals(responseData.get("transStat"))) {
            String cardList = responseData.get("bindBankcardList");
            try {
                if (!TextUtils.isEmpty(cardList)) {
                    // Parsing into a JSONArray first means malformed text throws, leaves the list
                    // empty and still notifies the adapter.
                    JSONArray jsonArray = new JSONArray(cardList);
                    List<MyBankCardListBean> bankCards = new Gson().fromJson(jsonArray.toString(), new MyBankCardCardsTypeToken(this).getType());
                    cards.addAll(bankCards);
                }
                cardAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
                cardAdapter.notifyDataSetChanged();
            }


        } else {
            // A failed query shows respMsg in a dialog with code 100; a missing message shows as
            // "null".
            showSingleButtonDialog(this, responseData.get("respMsg") + "", "提示", 100, "确认");
        }
    }

    private void initViews() {
        this.findViewById(R.id.myCardImageViewBack).setOnClickListener(new CloseBankCardClickListener(this));
        cardList=(SuperRecyclerView)this.findViewById(R.id.recyclerView);
        cardAdapter=new BankCardAdapter(this,cards,new BankCardItemClickListener(this));
        cardList.setAdapter(cardAdapter);
        BankCardLayoutManager bankCardLayoutManager = new BankCardLayoutManager(this, context, LinearLayoutManager.VERTICAL, false);
        cardList.setLayoutManager(bankCardLayoutManager);
        cardList.addItemDecoration(new DividerItemDecoration(context, R.drawable.itemdivider));
        findViewById(R.id.iv_addbankcard).setOnClickListener(this);
    }

    private void requestBindCards() {
        showProgress("加载中，请稍候", false);
        // Three pairs. chkValue is the uppercase MD5 of merId, userId and signKey joined in that
        // order.
        String[][] paramsArr = new String[3][2];
        paramsArr[0][0] = "merId";
        paramsArr[0][1] = ApiUrls.channelNo;
        paramsArr[1][0] = "userId";
        paramsArr[1][1] = UserSession.getInstance().getUserId();
        paramsArr[2][0] = "chkValue";
        paramsArr[2][1] = md5(paramsArr[0][1] + paramsArr[1][1] + ApiUrls.signKey).toUpperCase();
        String params = buildJsonParams(paramsArr);
        sendHttpRequest("queryBindBankcardList", ApiUrls.transEntryUrl, params, "post", null, 222, 20000);

    }

    @Override
    public void onDataReceived(HashMap<String, String> responseData, int requestCode) {
        dismissProgress();
        // Only request code 222 is handled; other codes are ignored.
        switch (requestCode) {
            case 222:
                handleBindCards(responseData);
                break;
        }


    }

    @Override
    protected void onNoNetwork() {
        super.onNoNetwork();
        dismissProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads every time the screen resumes, including after returning from adding a
        // card.
        requestBindCards();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_addbankcard:
                Intent addBankCard = new Intent();
                addBankCard.putExtra("formtype", "1");
                addBankCard.setClass(this, AddBankCardActivity.class);
                startActivity(addBankCard);
                break;
        }
    }
}
