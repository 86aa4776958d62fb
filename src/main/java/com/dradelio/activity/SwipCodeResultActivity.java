package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.dradelio.R;
import com.dradelio.adapter.SwipeCodeResultAdapter;
import com.dradelio.bean.SwipCodeResultBean;
import com.dradelio.session.UserSession;
import com.dradelio.config.ApiUrls;
import com.dradelio.view.dialog.DividerItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwipCodeResultActivity extends BaseActivity implements View.OnClickListener{
    private String codeResult;
    private LinearLayout orderInfoContainer;
    private ImageView orderStatusImage;
    private ImageView commodityIcon;
    private RelativeLayout failedContainer;
    private TextView failedInfoText;
    private TextView nameText;
    private TextView phoneText;
    private TextView continueButton;
    private SuperRecyclerView goodsRecyclerView;
    /**
     * goodsAdapter holds this same list, so it is refilled in place rather than replaced, and
     * notifyDataSetChanged redraws it.
     */
    private ArrayList<SwipCodeResultBean> goodsList = new ArrayList<SwipCodeResultBean>();
    private SwipeCodeResultAdapter goodsAdapter;

    /**
     * 显示出库结果
     */
    private void showOrderResult(HashMap<String, String> map) {
        // Success needs transStat to be exactly "S"; a missing key or any other value takes the
        // failure branch.
        if (map.containsKey("transStat") && "S".equals(map.get("transStat"))) {
            String orderDetailInfoStr = map.get("orderDetailInfo");

            // On success with an empty orderDetailInfo nothing changes, so the views keep the
            // visibility set by the layout.
            if (!TextUtils.isEmpty(orderDetailInfoStr)) {
                try {

                    // Cleared before parsing, so a repeated result never stacks onto the old
                    // goods.
                    goodsList.clear();

                    JSONObject jsonObject = new JSONObject(orderDetailInfoStr);
                    // JSONObject.get throws JSONException for a missing key, so an absent usrName,
                    // usrMp or orderGoodList stops the update there and the catch below logs it.
                    nameText.setText(jsonObject.get("usrName") + "");
                    phoneText.setText(jsonObject.get("usrMp")+"");
                    orderInfoContainer.setVisibility(View.VISIBLE);
                    failedContainer.setVisibility(View.GONE);
                    continueButton.setVisibility(View.VISIBLE);

                    /**
                     * 吃饭详细列表
                     */
                    String orderGoodListStr = ""+jsonObject.get("orderGoodList");
                    if (!TextUtils.isEmpty(orderGoodListStr)) {

                        JSONArray array = new JSONArray(orderGoodListStr);
                        Gson gson = new Gson();
                        String json = array.toString();
                        // Gson needs the full generic list type to build SwipCodeResultBean
                        // elements; a raw list type would yield untyped maps.
                        Type type = new SwipCodeResultListTypeToken(this).getType();
                        ArrayList<SwipCodeResultBean> parsedGoods =
                                gson.fromJson(json, type);
                        goodsList.addAll(parsedGoods);
                        goodsAdapter.notifyDataSetChanged();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            String respMsg = map.get("respMsg");
            // StringBuilder.append turns a missing respMsg into the text "null".
            respMsg = new StringBuilder().append(respMsg).toString();
            failedContainer.setVisibility(View.VISIBLE);
            orderInfoContainer.setVisibility(View.GONE);
            failedInfoText.setText(respMsg);
            continueButton.setVisibility(View.GONE);
        }
    }

    /**
     * init views
     */
    private void initViews() {
        findViewById(R.id.imageViewBack).setOnClickListener(this);
        continueButton = (TextView) findViewById(R.id.continues);
        continueButton.setOnClickListener(this);
        findViewById(R.id.re_scan).setOnClickListener(this);
        orderInfoContainer = (LinearLayout) findViewById(R.id.ll_container);
        orderStatusImage = (ImageView) findViewById(R.id.iv_order_stat);
        commodityIcon = (ImageView) findViewById(R.id.commodity_item_icon);
        failedContainer = (RelativeLayout) findViewById(R.id.rl_contain);
        failedInfoText = (TextView) findViewById(R.id.tv_failed_info);
        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);

        goodsRecyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        goodsAdapter = new SwipeCodeResultAdapter(SwipCodeResultActivity.this, goodsList, new SwipCodeResultItemClickListener(SwipCodeResultActivity.this));
        goodsRecyclerView.setAdapter(goodsAdapter);
        SwipCodeResultLayoutManager layoutManager = new SwipCodeResultLayoutManager(SwipCodeResultActivity.this,context,LinearLayoutManager.VERTICAL,false);
        goodsRecyclerView.setLayoutManager(layoutManager);
        goodsRecyclerView.addItemDecoration(new DividerItemDecoration(context,
                R.drawable.itemdivider));
    }

    /**
     * 按扫码结果请求领餐
     */
    private void requestMealOrder() {
        // This progress is dismissed in onDataReceived or onNoNetwork.
        showProgress("加载中，请稍候", false);
        // Rows are key/value pairs for buildJsonParams; the checksum row comes last because it
        // hashes the values of rows 0 to 4.
        String[][] map = new String[6][2];
        map[0][0] = "merId";
        map[0][1] = ApiUrls.channelNo;
        map[1][0] = "usrMp";
        map[1][1] = UserSession.getInstance().getUserPhone();
        map[2][0] = "loginRoleType";
        map[2][1] = UserSession.getInstance().getLoginRoleType() + "";
        map[3][0] = "orgId";
        map[3][1] = UserSession.getInstance().getOrgId();
        map[4][0] = "getCode";
        map[4][1] = getIntent().getStringExtra("getcode");
        map[5][0] = "chkValue";
        // chkValue is the MD5 of the five values joined in row order plus ApiUrls.signKey,
        // upper-cased. Changing the order or any value changes the signature.
        map[5][1] = md5(map[0][1] + map[1][1] + map[2][1] + map[3][1] + map[4][1] + ApiUrls.signKey)
                .toUpperCase();
        String params = buildJsonParams(map);
        // 206 is the request code that onDataReceived matches to route this reply.
        sendHttpRequest("collarMeal", ApiUrls.transEntryUrl, params, "post", null, 206, 20000);
    }

    @Override
    public void onDataReceived(HashMap<String, String> data, int reqType) {
        dismissProgress();
        // Replies with any other request code are dropped once the progress is closed.
        if (reqType == 206) {
            showOrderResult(data);
        }
    }

    @Override
    protected void onNoNetwork() {
        super.onNoNetwork();
        dismissProgress();
    }

    @Override
    public void onClick(View v) {
        // All three ids fall through to one branch. CLEAR_TOP with SINGLE_TOP returns to an
        // existing CaptureActivity on the stack, removing the screens above it, instead of
        // stacking a new scanner.
        switch (v.getId()) {
            case R.id.imageViewBack:
                // 继续扫码
            case R.id.continues:
                // 继续扫码
            case R.id.re_scan:
                Intent startScanActivity = new Intent(SwipCodeResultActivity.this
                        , CaptureActivity.class);
                startScanActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startScanActivity);
                SwipCodeResultActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipcode_result);
        codeResult = getIntent().getStringExtra("code_result");
        initViews();
        // Sent only after initViews, so the views and the adapter exist when the reply is shown.
        requestMealOrder();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same route as the re-scan buttons and is consumed by returning
        // true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 继续扫码
            Intent startScanActivity = new Intent(SwipCodeResultActivity.this
                    , CaptureActivity.class);
            startScanActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startScanActivity);
            SwipCodeResultActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
