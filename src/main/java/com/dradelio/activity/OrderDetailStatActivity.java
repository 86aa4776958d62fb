/*
 * Loads one order's details from the server and shows them with status icon, discount row, pickup
 * code and QR code, and the list of ordered food. onCreate reads the order id, builds the views,
 * then sends the request. The reply comes back through onDataReceived, which hands request code
 * 204 to parseOrderDetail. parseOrderDetail fills the views and appends the parsed goods to
 * foodList, the list the RecyclerView adapter was built on, so notifyDataSetChanged shows them.
 */
package com.dradelio.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dradelio.adapter.OrderDetailFoodAdapter;
import com.dradelio.bean.FoodDetailBean;
import com.dradelio.config.ApiUrls;
import com.dradelio.view.dialog.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单状态详情
 */

public class OrderDetailStatActivity extends BaseActivity implements View.OnClickListener{
    private ImageView ivQrCode;
    private TextView tvGoodArea,tvCode,tvName,tvPhone,tvPayPrice,tvEatTime,tvBuyArea,tvDiscountPrice;
    private LinearLayout llQrCode;
    private ImageView ivOrderStat;
    private TextView tvOrderStat;
    private LinearLayout llSuccess;
    /**
     * Built in initViews on foodList; parseOrderDetail only calls notifyDataSetChanged on it, so
     * both must keep sharing the same list object.
     */
    private OrderDetailFoodAdapter foodAdapter;
    /**
     * Set from the "goodsMerId" intent extra in onCreate and sent as orderInfoId in
     * requestOrderDetail.
     */
    private String orderInfoId;
    private View vDiscount;
    private LinearLayout llDiscount;
    /**
     * Owned by the activity and shared with foodAdapter; it is never replaced, only appended to.
     */
    private ArrayList<FoodDetailBean> foodList = new ArrayList<FoodDetailBean>();

    /**
     * Only a reply with transStat "S" and a non-empty orderDetailInfo string fills the screen; any
     * other transStat shows respMsg in a single-button dialog instead.
     */
    private void parseOrderDetail(HashMap<String, String> data) {
        dismissProgress();
        if(data.containsKey("transStat") && "S".equals(data.get("transStat"))) {
            String json = data.get("orderDetailInfo");
            if(!TextUtils.isEmpty(json)) {
                try {
                    JSONObject js = new JSONObject(json);
                    String transStat = js.optString("transStat", "");
                    tvName.setText(js.optString("usrName", ""));
                    tvPhone.setText(js.optString("usrMp", ""));
                    // The "￥" sign is prefixed even when strTransPrice is missing, so an absent
                    // price shows as "￥" alone.
                    tvPayPrice.setText("￥" + js.optString("strTransPrice", ""));
                    /** 使用日期 */
                    tvEatTime.setText(js.optString("receiveDate", ""));
                    /** 购买地点 */
                    tvBuyArea.setText(js.optString("orgName", ""));
                    /** 商品状态 */
                    tvOrderStat.setText(js.optString("transStatName", ""));
                    /** 折扣 */
                    String disprice = js.optString("strDiscount", "");
                    // The discount row and its divider appear only when strDiscount parses to more
                    // than zero: "2.5" shows "-￥2.5", while "0" or "" hides both. A non-numeric
                    // value makes Double.valueOf throw, and the catch below then skips the status
                    // image and the food list.
                    if(!TextUtils.isEmpty(disprice) && Double.valueOf(disprice) > 0){
                        tvDiscountPrice.setText("-￥" + disprice);
                        llDiscount.setVisibility(View.VISIBLE);
                        vDiscount.setVisibility(View.VISIBLE);
                    }else{
                        llDiscount.setVisibility(View.GONE);
                        vDiscount.setVisibility(View.GONE);
                    }
                    if(null == transStat){
                        showToast(activity,"状态异常",2000);
                        finish();
                    }
                    // Each status letter picks one icon. Letters not listed leave the icon as it
                    // is.
                    if("E".equals(transStat)) {
                        setStatusImage(R.drawable.shop_refund);
                    } else if("H".equals(transStat)) {
                        setStatusImage(R.drawable.shop_success);
                    } else if("I".equals(transStat)) {
                        setStatusImage(R.drawable.shop_wait);
                    } else if("J".equals(transStat)) {
                        setStatusImage(R.drawable.shop_failed);
                    } else if("P".equals(transStat)) {
                        setStatusImage(R.drawable.shop_dispose);
                    } else if("S".equals(transStat)) {
                        setStatusImage(R.drawable.result_processed);
                    }else if("F".equals(transStat)) {
                        // "F" sets the image directly instead of going through setStatusImage,
                        // with the same result.
                        this.ivOrderStat.setImageResource(R.drawable.saoyisao_fail);
                    }else if("D".equals(transStat)){
                        tvGoodArea.setText("请前往: ");
                        SpannableString span = new SpannableString(js.optString("orgName", ""));
                        // The span covers the whole orgName, from index 0 to its length, so the
                        // entire site name is clickable and the text around it is not.
                        span.setSpan(new OrderDetailStatClickableSpan(this), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvGoodArea.append(span);
                        tvGoodArea.append("\n站点，出示二维码或者领餐号领餐");

                        setStatusImage(R.drawable.saoyisao_success_green);
                        tvCode.setText("领餐号: " + js.optString("getCode", ""));
                        /**显示二维码*/
                        showQrCode(js.optString("getCode", ""));
                        llSuccess.setVisibility(View.VISIBLE);
                    }

                    /** 商品列表 */
                    List<FoodDetailBean> orderlist = new ArrayList<FoodDetailBean>();
                    // orderGoodList is read as a string and re-parsed into a JSONArray before Gson
                    // gets it, so malformed JSON throws here and is caught below.
                    String jsOrder = js.optString("orderGoodList", "");
                    if(!TextUtils.isEmpty(jsOrder)){
                        orderlist = new Gson()
                                .fromJson(new JSONArray(jsOrder).toString(), new FoodDetailListTypeToken(this).getType());
                        // Items are appended, not replacing foodList's contents, so each
                        // successful parse adds to whatever the list already holds.
                        foodList.addAll(orderlist);
                        foodAdapter.notifyDataSetChanged();
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 获取失败
            showSingleButtonDialog(context, "" + data.get("respMsg"), "提示",100,"确认");
        }
    }

    /** 显示二维码 */
    public void showQrCode(String getCode){
        // Draws getCode as a 200×200 black-and-white QR bitmap in ivQrCode. Null or empty input
        // leaves the image untouched, and an encoding failure is only logged.
        try {
            if(getCode!= null && !"".equals(getCode) && getCode.length() >= 1){
                Hashtable hints = new Hashtable();
                // UTF-8 is set so non-ASCII characters in the code are encoded as UTF-8 bytes.
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                BitMatrix bitMatrix;
                Bitmap bitmap;
                bitMatrix = new QRCodeWriter().encode(
                        getCode,
                        BarcodeFormat.QR_CODE, 200, 200, hints);
                // Pixels are stored row by row: module (x=5, y=2) lands at index 2*200+5 = 405,
                // which matches the stride of 200 passed to setPixels.
                int[] pixels = new int[200 * 200];
                for (int y = 0; y < 200; y++) {
                    for (int x = 0; x < 200; x++) {

                        // Set modules become opaque black (0xff000000) and unset ones opaque white
                        // (0xffffffff), so the code reads on any background.
                        if (bitMatrix.get(x, y)) {
                            pixels[y * 200 + x] = 0xff000000;
                        } else {
                            pixels[y * 200 + x] = 0xffffffff;
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(200, 200,
                        Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, 200, 0, 0, 200, 200);
                ivQrCode.setImageBitmap(bitmap);
            }
        }catch(WriterException e){
            e.printStackTrace();
        }
    }

    private void setStatusImage(int resId) {
        this.ivOrderStat.setImageResource(resId);
    }

    private void initViews() {
        findViewById(R.id.imageViewBack).setOnClickListener(this);
        ivQrCode = (ImageView) findViewById(R.id.iv_QRcode);
        showQrCode("url(ImageView) findViewById(R.id.iv_QRcode)");
        this.ivQrCode.setVisibility(View.VISIBLE);
        this.ivOrderStat = (ImageView) findViewById(R.id.iv_order_stat);
        this.tvOrderStat = (TextView) findViewById(R.id.tv_order_stat);
        tvGoodArea = (TextView) findViewById(R.id.tv_good_area);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPayPrice = (TextView) findViewById(R.id.tv_payprivice);
        tvEatTime = (TextView) findViewById(R.id.tv_eattime);
        tvBuyArea = (TextView) findViewById(R.id.tv_buyarea);
        tvDiscountPrice = (TextView) findViewById(R.id.tv_discountprivice);
        llQrCode = (LinearLayout) findViewById(R.id.tv_QRcode);
        llSuccess = (LinearLayout) findViewById(R.id.ll_success);
        llDiscount = (LinearLayout) findViewById(R.id.ll_discount);
        vDiscount = findViewById(R.id.v_discount);

        // Local only: the adapter created below keeps the link to foodList, which parseOrderDetail
        // later updates.
        RecyclerView rlFoodList = (RecyclerView) findViewById(R.id.rl_foodlist);
        foodAdapter = new OrderDetailFoodAdapter(this, foodList, new OrderDetailStatDialogListener(this));
        rlFoodList.setAdapter(foodAdapter);
        OrderDetailStatLayoutManager orderDetailStatLayoutManager = new OrderDetailStatLayoutManager(this, context, LinearLayoutManager.VERTICAL, false);
        rlFoodList.setLayoutManager(orderDetailStatLayoutManager);

        /** 分割线 */
        rlFoodList.addItemDecoration(new DividerItemDecoration(context, R.drawable.itemdivider));
    }

    /**
     * The request is signed by upper-casing the MD5 of channelNo + orderInfoId + signKey, in that
     * order. Request code 204 is what onDataReceived matches to route the reply to
     * parseOrderDetail.
     */
    private void requestOrderDetail() {
        showProgress("加载中，请稍候", false);
        String[][] params = new String[3][2];
        params[0][0] = "merId";
        params[0][1] = ApiUrls.channelNo;
        params[1][0] = "orderInfoId";
        params[1][1] = orderInfoId;
        params[2][0] = "chkValue";
        params[2][1] = md5(params[0][1]
                + params[1][1] + ApiUrls.signKey).toUpperCase();
        String jsonText = buildJsonParams(params);
        sendHttpRequest("queryOrderDetailInfo", ApiUrls.transEntryUrl, jsonText, "post", null, 204,
                20000);
    }

    @Override
    public void onDataReceived(HashMap<String, String> data, int requestCode) {
        dismissProgress();
        switch(requestCode) {
            case 204:
                parseOrderDetail(data);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.imageViewBack:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderstat);
        // orderInfoId must be set before requestOrderDetail, which signs and sends it. initViews
        // runs first so the views exist when the reply is parsed.
        orderInfoId = getIntent().getStringExtra("goodsMerId");
        initViews();
        requestOrderDetail();
    }

}
