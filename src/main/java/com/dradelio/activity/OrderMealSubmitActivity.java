/*
 * Shows a one-item order summary and takes the user through payment. The submit button first asks
 * the server whether the user has a bound card; onRequestSuccess routes that reply to
 * onCardCheckResult. With a card, BankCardBinder starts the payment flow with
 * OrderMealSubmitCallback. Without one, a confirm dialog tagged 15 leads to AddBankCardActivity.
 * payOrder sends goodsPay, and onPayResult then shows a retry/forgot-password dialog or opens
 * PaySuccess. The goods fields come from intent extras read in onCreate.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradelio.bankcard.BankCardBinder;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.session.UserSession;

import java.util.HashMap;
import java.util.Map;

public class OrderMealSubmitActivity extends BaseActivity implements View.OnClickListener{
    private TextView goodNameText, currentPriceText,allPriceText,goodCountText,arriveTimeText;
    /**
     * All four come from intent extras in onCreate and stay as strings; goodsPrice is shown, sent
     * as transAmt and passed to BankCardBinder unchanged.
     */
    private String goodsName, goodsPrice, receiveDate, goodsId;

    private void initViews() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.commodity_submit).setOnClickListener(this);
        goodNameText = (TextView) findViewById(R.id.goodSubmit_name);
        currentPriceText = (TextView) findViewById(R.id.goodSubmit_currentPrice);
        allPriceText = (TextView) findViewById(R.id.goodSubmit_allPrice);
        goodCountText = (TextView) findViewById(R.id.commodity_submit_goodCount);
        arriveTimeText = (TextView) findViewById(R.id.goodSubmit_arriveTime);
    }

    /** 商品名、单价、总价、到达时间、商品数量 */
    private void showGoodInfo(){
        goodNameText.setText(goodsName);
        currentPriceText.setText("¥" + goodsPrice);
        allPriceText.setText("¥" + goodsPrice);
        arriveTimeText.setText(receiveDate);
        goodCountText.setText("1");
    }

    /**
     * The reply comes back through onRequestSuccess tagged QUERYISCARDANDIDCHKNOTOKEN, which calls
     * onCardCheckResult.
     */
    private void queryBindCard() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("usrMp", UserSession.getInstance().getUsrMp());
            params.put("transType", "01");
            ApiClient.getInstance().sendCommand("queryIsCardAndIdChkNoToken", params,
                    this.responseCallback, ApiCommand.QUERYISCARDANDIDCHKNOTOKEN);
    }

    /** 处理绑卡查询结果 */
    private void onCardCheckResult() {
        // Reads the shared responseData, not an argument, so it is called from onRequestSuccess
        // only after super.onRequestSuccess has run.
        if(responseData.containsKey("transStat") && "S".equals(responseData.get("transStat"))) {
            if(responseData.get("haveCard").equals("Y")) {
                // Payment starts only when the card is bound and checkVerification(false, true)
                // returns false.
                if(!checkVerification(false, true)) {
                    String transAmt = goodsPrice.toString();
                    // 已绑卡则发起支付
                    BankCardBinder.getInstance().init(
                            this,
                            "01",
                            transAmt, new OrderMealSubmitCallback(this));
                }
            } else {
                // 用户未绑卡，则执行绑卡操作
                showConfirmDialog(activity,"操作之前请完成绑卡","提示",15,"确定","取消",false);
            }
        } else {
            showToast(activity, responseData.get("respMsg").toString(), 2000);
        }
    }

    /** 显示支付结果 */
    private void onPayResult() {
        if(responseData.containsKey("transStat") && responseData.containsKey("respMsg")) {
            if("T".equals(responseData.get("transStat"))) {
                showConfirmDialog(activity, ""+responseData.get("respMsg"), "提示", 11, "确定", "忘记密码", false);
            } else {
                Intent ifent = new Intent();
                ifent.setClass(OrderMealSubmitActivity.this,
                        PaySuccess.class);
                ifent.putExtra("issuccess","S".equals(responseData.get("transStat")));
                ifent.putExtra("respMsg",responseData.get("respMsg")+"");
                startActivity(ifent);
                finish();
            }
        } else {
            showSingleButtonDialog(activity,
                    "网络或系统错误", "提示",0,"确定");
        }
    }

    @Override
    public void onItemSelected(int tag) {
        super.onItemSelected(tag);
        switch(tag){
            case 15:
                // 跳转至绑卡界面
                Intent intent = new Intent(activity, AddBankCardActivity.class);
                startActivity(intent );
                break;
        }
    }

    @Override
    public void onRequestSuccess(ApiCommand command, Object data) {
        // The base class runs first, before the switch hands off to the handler for this command.
        super.onRequestSuccess(command, data);
        switch(command) {
            case QUERYISCARDANDIDCHKNOTOKEN:
                onCardCheckResult();
                break;
            case GOODSPAY:
                onPayResult();
                System.out.println(data.toString());
                break;
            default:
                break;
        }
    }

    /**
     * params carries the payment details gathered by the payment flow; keys it lacks are put as
     * null. buyNum is read back from goodCountText, so it is "1" as set in showGoodInfo, and
     * transAmt is the unit price.
     */
    protected void payOrder(Map<String, String> params) {
        // 发送商品订单支付请求
        Map<String, Object> contractParams = new HashMap<String, Object>();
                contractParams.put("usrMp", UserSession.getInstance().getUsrMp());      //手机
                contractParams.put("goodsId", goodsId);  //商品编号
                contractParams.put("buyNum", goodCountText.getText().toString().trim());   // 购买商品数目
                contractParams.put("ordId", buildOrderId());    //订单号
                contractParams.put("transAmt", goodsPrice);  //支付金额
                contractParams.put("payId", params.get("payId"));                //银行卡
                contractParams.put("transPwd", params.get("transPwd"));         //密码
                contractParams.put("isNeedReBind", params.get("isNeedReBind")); //是否需要重绑卡
                contractParams.put("authCode", params.get("authCode"));
                contractParams.put("acctDate", params.get("acctDate"));
                contractParams.put("sysSeqId", params.get("sysSeqId"));         //交易流水号
                contractParams.put("gateId", params.get("gateId"));             //当前快捷通道
                contractParams.put("smsSeq", params.get("smsSeq"));             //验证码序列号
        showProgress("正在支付，请稍候", false);
        // Tagged GOODSPAY so onRequestSuccess routes the reply to onPayResult.
        ApiClient.getInstance().sendCommand("goodsPay",
                contractParams, responseCallback, ApiCommand.GOODSPAY);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.commodity_submit:
                queryBindCard();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_meal_submit);
        goodsName = getIntent().getStringExtra("goodsName");
        goodsPrice = getIntent().getStringExtra("goodsPrice");
        receiveDate = getIntent().getStringExtra("receiveDate");
        goodsId = getIntent().getStringExtra("goodsId");
        initViews();
        showGoodInfo();
    }
}
