/*
 * Shows the logged-in user's cards in a vertical list and leads on to recharging. onCreate wires
 * the views, then each onResume, for login role types other than "2", posts a signed
 * queryPersonalInfo request under action id 207. onDataReceived sends 207 replies to
 * onCardListResult, which fills userCards and switches between the has-card and no-card layouts,
 * and sends 211 replies to onChargeCardResult. That handler opens ChargeMoneyActivity with the
 * first card's code when bank cards come back; otherwise it shows a confirm dialog whose code 12
 * makes onItemRemoved open AddBankCardActivity.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.dradelio.R;
import com.dradelio.adapter.CardListAdapter;
import com.dradelio.bean.MyBankCardListBean;
import com.dradelio.bean.MyCardListBean;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.view.dialog.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyNewCardActivity extends BaseActivity {
    private Boolean cardLoaded=false;
    private int pageIndex=1;
    /**
     * Card rows for the list; this same object is given to CardListAdapter in initViews, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<MyCardListBean> userCards = new ArrayList<>();
    /**
     * Bank cards parsed from charge-card replies; addAll appends to whatever it already holds.
     */
    private ArrayList<MyBankCardListBean> bankCards = new ArrayList<>();
    private CardListAdapter cardAdapter;
    /**
     * bindBankcardFlg from the latest successful card-list reply.
     */
    String bindFlag;
    private RecyclerView cardRecyclerView;
    /**
     * Code of the first card in the latest list, passed to ChargeMoneyActivity as mCardCode; stays
     * empty until a list with at least one card arrives.
     */
    String cardCode="";
    private LinearLayout hasCardLayout;
    private LinearLayout noCardLayout;


    private void onChargeCardResult(HashMap<String, String> data){
        dismissProgress();
        // Only a transStat of exactly "S" counts as success; a missing key or any other value
        // falls through to the respMsg dialog.
        if (data.containsKey("transStat") && "S".equals(data.get("transStat"))) {

            String bankCardList = data.get("bindBankcardList");
            if (!TextUtils.isEmpty(bankCardList)) {
                try {
                    // Parsing into a JSONArray first makes a malformed string throw JSONException,
                    // which is caught and leaves bankCards as it was.
                    JSONArray cardList = new JSONArray(bankCardList);
                    List<MyBankCardListBean> pojoList =
                            new Gson().fromJson(cardList.toString(), new MyBankCardListTypeToken(this).getType());
                    bankCards.addAll(pojoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // With no bank cards, the confirm dialog uses code 12, which onItemRemoved maps to
            // opening AddBankCardActivity.
            if (bankCards!=null&&bankCards.size()>0) {
                Intent quitIntent = new Intent();
                quitIntent.putExtra("mCardCode",cardCode);
                quitIntent.setClass(this, ChargeMoneyActivity.class);
                startActivity(quitIntent);
            } else {
                showConfirmDialog(activity, "充值前您需先绑定银行卡！", "提示", 12, "取消", "去设置", false);
            }

        } else {
            // The "" + prefix turns a missing respMsg into the text "null" instead of passing
            // null.
            showSingleButtonDialog(this, "" + data.get("respMsg"), "提示", 100, "确认");
        }
    }
    private void onCardListResult(HashMap<String, String> data) {
        dismissProgress();
        if (data.containsKey("transStat") && "S".equals(data.get("transStat"))) {

            bindFlag = data.get("bindBankcardFlg");
            userCards.clear();
            // Cards are parsed only for login role type "1"; a successful reply for any other role
            // leaves the emptied list and the current layout visibility as they are.
            if(UserSession.getInstance().getLoginRoleType().equals("1")){

                String personalCardList = data.get("userCardList");
                if (!TextUtils.isEmpty(personalCardList)) {
                    try {
                        JSONArray cardList = new JSONArray(personalCardList);
                        List<MyCardListBean> pojoList =
                                new Gson().fromJson(cardList.toString(), new MyCardListTypeToken(this).getType());
                        userCards.addAll(pojoList);
                        // For example, a userCardList holding two cards shows the has-card layout
                        // and takes cardCode from the first; an empty array "[]" hides that layout
                        // and shows the no-card one.
                        if(userCards.size()>0) {
                            // Appending "" yields a String whatever the code's type, and "null" if
                            // it is null.
                            cardCode = userCards.get(0).getCardCode() + "";
                            hasCardLayout.setVisibility(View.VISIBLE);
                            noCardLayout.setVisibility(View.GONE);
                        }else{
                            hasCardLayout.setVisibility(View.GONE);
                            noCardLayout.setVisibility(View.VISIBLE);
                        }

                        // The adapter is refreshed only after a successful parse; the error and
                        // empty branches change visibility alone.
                        cardAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hasCardLayout.setVisibility(View.GONE);
                        noCardLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    hasCardLayout.setVisibility(View.GONE);
                    noCardLayout.setVisibility(View.VISIBLE);
                }

            }

        } else {
            hasCardLayout.setVisibility(View.GONE);
            noCardLayout.setVisibility(View.VISIBLE);
            showSingleButtonDialog(this, "" + data.get("respMsg"), "提示", 100, "确认");

        }
    }

    // chkValue: MD5 of the parameter values followed by the sign key, upper-cased
    private void loadCardList(boolean newSearch) {
        // Both branches post to the same entry URL with action id 207, so either reply goes to
        // onCardListResult.
        showProgress("加载中，请稍候", false);
        String url = ApiUrls.transEntryUrl;

         if(UserSession.getInstance().getLoginRoleType().equals("2")){
            String[][] params = {
                    {"merId", ApiUrls.channelNo},
                    {"usrMp", UserSession.getInstance().getUserMobile()},
                    {"loginRoleType", "" + UserSession.getInstance().getLoginRoleType()},
                    {"cmpsId", UserSession.getInstance().getCmpsId()},
                    {"isBind", UserSession.getInstance().getIsBind()},
                    {"chkValue", md5(
                            ApiUrls.channelNo
                                    + UserSession.getInstance().getUserMobile()
                                    + UserSession.getInstance().getLoginRoleType()
                                    + UserSession.getInstance().getCmpsId()
                                    + UserSession.getInstance().getIsBind()
                                    + ApiUrls.signKey).toUpperCase()},};
            String _params = buildJsonParams(params);
            String actionName = "queryPersonalInfo";
            sendHttpRequest(actionName, url, _params, "post", null, 207, 20000);

        }else {
             // Unlike the role "2" branch, userId is sent and also signed, placed in the hash
             // between loginRoleType and cmpsId to match the parameter order; e.g. role "1" hashes
             // channelNo, mobile, "1", userId, cmpsId, isBind, then signKey.
             String[][] params = {
                     {"merId", ApiUrls.channelNo},
                     {"usrMp", UserSession.getInstance().getUserMobile()},
                     {"loginRoleType", "" + UserSession.getInstance().getLoginRoleType()},
                     {"userId", ""+UserSession.getInstance().getUserId()},
                     {"cmpsId", UserSession.getInstance().getCmpsId()},
                     {"isBind", UserSession.getInstance().getIsBind()},
                     {"chkValue", md5(
                             ApiUrls.channelNo
                                     + UserSession.getInstance().getUserMobile()
                                     + UserSession.getInstance().getLoginRoleType()
                                     + UserSession.getInstance().getUserId()
                                     + UserSession.getInstance().getCmpsId()
                                     + UserSession.getInstance().getIsBind()
                                     + ApiUrls.signKey).toUpperCase()},};
             String _params = buildJsonParams(params);
             String actionName = "queryPersonalInfo";
             sendHttpRequest(actionName, url, _params, "post", null, 207, 20000);

        }



    }

    private void initViews(){
        findViewById(R.id.myCardImageViewBack).setOnClickListener(new MyNewCardBackClickListener(this));
        cardRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // These views must exist before any reply arrives, since the result handlers use
        // cardAdapter and both layouts; onCreate runs this before onResume starts a load.
        cardAdapter = new CardListAdapter(this, userCards, new MyNewCardDialogListener(this));
        this.cardRecyclerView.setAdapter(cardAdapter);
        MyNewCardLayoutManager layoutManager = new MyNewCardLayoutManager(this, this.context, LinearLayoutManager.VERTICAL, false);
        this.cardRecyclerView.setLayoutManager(layoutManager);
        this.cardRecyclerView.addItemDecoration(new DividerItemDecoration(this.context, R.drawable.itemdivider));
        hasCardLayout= (LinearLayout) findViewById(R.id.ll_hascard);
        noCardLayout= (LinearLayout) findViewById(R.id.ll_replace);
        findViewById(R.id.tv_next).setOnClickListener(new MyNewCardChargeClickListener(this));

    }
    @Override
    public void onDataReceived(HashMap<String, String> data, int actionId) {
        dismissProgress();
        // 207 replies come from loadCardList and 211 replies go to the charge-card handler; other
        // ids are ignored. Progress is dismissed here and again inside each handler.
        if(actionId==207){
            onCardListResult(data);
        }else if(actionId==211){
            onChargeCardResult(data);
        }
    }

    @Override
    public void onItemRemoved(int code) {
        super.onItemRemoved(code);
        // Code 12 is the dialog raised when no bank card is bound.
        if (code == 12) {
            startActivity(new Intent(activity, AddBankCardActivity.class));
        }
    }

    @Override
    protected void onNoNetwork() {
        super.onNoNetwork();
        // Clears the progress indicator so it does not stay up when no network is available.
        dismissProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_card);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from AddBankCardActivity or ChargeMoneyActivity
        // refreshes the list; role type "2" does not load here.
        if(!UserSession.getInstance().getLoginRoleType().equals("2")) {
            loadCardList(true);
        }

    }


}
