package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dradelio.adapter.SureGoodsAdapter;
import com.dradelio.bean.SureGoodsBean;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.view.dialog.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 配送员确认当日收货数量，确认后进入扫码领餐
 */
public class SureOrderNumActivity extends BaseActivity implements View.OnClickListener {
    private String goodReceiveDate;
    private ArrayList<SureGoodsBean> goodsList = new ArrayList<SureGoodsBean>();
    RecyclerView goodsRecyclerView;
    private SureGoodsAdapter goodsAdapter;

    private void initViews() {
        findViewById(R.id.imageViewBack).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_date)).setText(goodReceiveDate);

        goodsRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        goodsAdapter = new SureGoodsAdapter(this, goodsList, new SureOrderNumItemClickListener(this));
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsRecyclerView.setLayoutManager(new SureOrderNumLayoutManager(this, context, LinearLayoutManager.VERTICAL, false));
        goodsRecyclerView.addItemDecoration(new DividerItemDecoration(context, R.drawable.itemdivider));
    }

    /**
     * 提交实收数量
     */
    private void requestConfirmGoods() {
        showProgress("加载中，请稍候", false);
        String[][] params = new String[7][2];
        params[0][0] = "merId";
        params[0][1] = ApiUrls.channelNo;
        params[1][0] = "usrMp";
        params[1][1] = UserSession.getInstance().getUsrMp();
        params[2][0] = "loginRoleType";
        params[2][1] = UserSession.getInstance().getLoginRoleType() + "";
        params[3][0] = "orgId";
        params[3][1] = UserSession.getInstance().getOrgId();
        params[4][0] = "goodReceiveDate";
        params[4][1] = goodReceiveDate;
        params[5][0] = "goodsRealChargeList";
        params[5][1] = new Gson().toJson(goodsList);
        params[6][0] = "chkValue";
        params[6][1] = md5(params[0][1] + params[1][1] + params[2][1] + params[3][1] + params[4][1] + params[5][1]
                + ApiUrls.signKey).toUpperCase();
        sendHttpRequest("confirmGoodReceive", ApiUrls.transEntryUrl, buildJsonParams(params), "post", null, 207, 20000);
    }

    @Override
    public void onDataReceived(HashMap<String, String> data, int reqType) {
        dismissProgress();
        if (reqType == 207) {
            if ("S".equals(data.get("transStat"))) {
                // 收货已确认，开始扫码领餐
                startActivity(new Intent(this, CaptureActivity.class));
                finish();
            } else {
                showSingleButtonDialog(context, "" + data.get("respMsg"), "提示", 100, "确认");
            }
        }
    }

    @Override
    protected void onNoNetwork() {
        super.onNoNetwork();
        dismissProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewBack:
                finish();
                break;
            case R.id.tv_sure:
                requestConfirmGoods();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_order_num);
        goodReceiveDate = getIntent().getStringExtra("goodReceiveDate");
        ArrayList<SureGoodsBean> foodList = getIntent().getParcelableArrayListExtra("foodlist");
        if (foodList != null)
            goodsList.addAll(foodList);
        initViews();
    }
}
