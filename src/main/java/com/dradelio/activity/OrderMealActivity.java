/*
 * Shows a pull-to-refresh, load-more list of goods for the current user's organisation. initViews
 * wires the list and its listeners, then sends the first request with a progress dialog. The reply
 * returns through onDataReceived with code 200 to parseGoodList, which stops both spinners, fills
 * goodList and refreshes the adapter. goodList is owned here and shared with FoodListAdapter.
 */
package com.dradelio.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.dradelio.adapter.FoodListAdapter;
import com.dradelio.bean.GoodInfoListEntity;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.view.dialog.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class OrderMealActivity extends BaseActivity {
    SuperRecyclerView recyclerView;
    private FoodListAdapter goodAdapter;
    Context activityContext;
    /**
     * Not read or written by any method here.
     */
    Boolean loading = false;
    /**
     * parseGoodList clears the list only while this is 1. Any other value makes replies append to
     * the existing goods.
     */
    int pageNo = 1;
    ArrayList<GoodInfoListEntity> goodList = new ArrayList<GoodInfoListEntity>();

    /** 商品列表 */
    void requestGoodList(Boolean isAlert) {
        if(isAlert) {
            showProgress("加载中，请稍候", false);
        }
        String params[][] = new String[4][2];
        params[0][0] = "merId";
        params[0][1] = ApiUrls.channelNo;
        params[1][0] = "merOrgId";
        params[1][1] = UserSession.getInstance().getMerOrgId();
        params[2][0] = "usrMp";
        params[2][1] = UserSession.getInstance().getUsrMp();
        params[3][0] = "chkValue";
        params[3][1] = md5(params[0][1]  //merID
                + params[1][1] //merOrgId
                + params[2][1] //usrMp
                + ApiUrls.signKey).toUpperCase();//md秘钥
        String jsonParams = buildJsonParams(params);
        // Code 200 tags this request so onDataReceived routes the reply to parseGoodList.
        sendHttpRequest("queryGoodInfoList", ApiUrls.transEntryUrl, jsonParams, "post",
                null, 200, 20000);
    }

    private void parseGoodList(HashMap<String, String> data) {
        dismissProgress();
        // Both spinners are stopped before the status is checked, so a failed reply also ends a
        // refresh or a load-more.
        recyclerView.hideMoreProgress();
        recyclerView.setRefreshing(false);
        if(data.containsKey("transStat") && "S".equals(data.get("transStat"))) {
            if(pageNo == 1){
                goodList.clear();
            }

            String jsonGoodInfoObj = data.get("customGoodInfoList");
            // An empty or missing list leaves goodList as it is, or empty after a page-1 clear.
            // The adapter is still refreshed below.
            if(!TextUtils.isEmpty(jsonGoodInfoObj)) {
                Gson gs = new Gson();
                try {
                    List<GoodInfoListEntity> goodInfo
                            = gs
                            .fromJson(new JSONArray(jsonGoodInfoObj).toString(),
                                    new GoodInfoListTypeToken(this).getType());
                    // A parse error is only logged. goodList then keeps what it had before this
                    // reply, or stays empty if page 1 was just cleared.
                    goodList.addAll(goodInfo);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            goodAdapter.notifyDataSetChanged();
        } else {
            showSingleButtonDialog(context, "" + data.get("respMsg"), "提示",100,"确认");
        }
    }

    private void initViews() {
        findViewById(R.id.imageViewBack).setOnClickListener(new OrderMealBackClickListener(this));

        this.recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        goodAdapter = new FoodListAdapter(this, goodList, new OrderMealProductClickListener(this));
        recyclerView.setAdapter(goodAdapter);
        OrderMealLayoutManager layoutManager = new OrderMealLayoutManager(this, context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        /** 分割线 */
        recyclerView.addItemDecoration(new DividerItemDecoration(context, R.drawable.itemdivider));
        /** 加载更多 */
        recyclerView.setupMoreListener(new OrderMealLoadMoreListener(this), 1);
        /** 刷新 */
        recyclerView.getSwipeToRefresh().setColorSchemeResources(R.color.nav_bg);
        recyclerView.setRefreshListener(new OrderMealRefreshListener(this));
        /** 初始加载 */
        requestGoodList(true);
    }

    @Override
    public void onDataReceived(HashMap<String, String> data,
                               int requestCode) {
        dismissProgress();
        switch(requestCode) {
            case 200:
                parseGoodList(data);
                break;
        }
    }

    @Override
    protected void onNoNetwork() {
        super.onNoNetwork();
        recyclerView.setRefreshing( false );
        recyclerView.hideMoreProgress( );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_meal);
        activityContext=this;
        initViews();
    }
}
