package com.dradelio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelio.adapter.GoodListAdapter;
import com.dradelio.bean.GoodInfoListEntity;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.utils.DensityUtils;
import com.dradelio.utils.ScreenMetrics;
import com.dradelio.view.PasswordInputView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单：所选商品、合计、领餐日期，确认后用订餐卡支付
 */
public class SubmitFoodListActivity extends BaseActivity {
	String bindBankcardFlg;
	String cardCode;
	private String avaBalance;
	private ArrayList<GoodInfoListEntity> goodList;
	private String mealType;
	private String receiveDate;
	private String totalMoney;

	/**
	 * 查询用户的订餐卡（应答 201）
	 */
	static void queryCardInfo(BaseActivity activity) {
		activity.showProgress("加载中，请稍候", false);
		String[][] sendData = new String[4][2];
		sendData[0][0] = "merId";
		sendData[0][1] = ApiUrls.channelNo;
		sendData[1][0] = "usrMp";
		sendData[1][1] = UserSession.getInstance().getMobile();
		sendData[2][0] = "userId";
		sendData[2][1] = UserSession.getInstance().getUserId();
		sendData[3][0] = "chkValue";
		sendData[3][1] = activity.md5(sendData[0][1] + sendData[1][1] + sendData[2][1] + ApiUrls.signKey).toUpperCase();
		activity.sendHttpRequest("queryUsrCardInfo", ApiUrls.transEntryUrl, activity.buildJsonParams(sendData), "post", null, 201, 20000);
	}

	/**
	 * 用订餐卡支付订单（应答 202）；goodList 为 [{orgGoodId, num}]，receiveDate 为 yyyyMMdd
	 */
	static void submitOrder(BaseActivity activity, String mealType, String receiveDate, String cardCode, String goodList,
			String transAmt, String password) {
		activity.showProgress("支付中，请稍候", false);
		String[][] sendData = new String[10][2];
		sendData[0][0] = "merId";
		sendData[0][1] = ApiUrls.channelNo;
		sendData[1][0] = "usrMp";
		sendData[1][1] = UserSession.getInstance().getMobile();
		sendData[2][0] = "userId";
		sendData[2][1] = UserSession.getInstance().getUserId();
		sendData[3][0] = "mealType";
		sendData[3][1] = mealType;
		sendData[4][0] = "receiveDate";
		sendData[4][1] = receiveDate;
		sendData[5][0] = "cardCode";
		sendData[5][1] = cardCode;
		sendData[6][0] = "transAmt";
		sendData[6][1] = transAmt;
		sendData[7][0] = "goodList";
		sendData[7][1] = goodList;
		sendData[8][0] = "transPwd";
		sendData[8][1] = activity.md5(password + ApiUrls.signKey).toUpperCase();
		sendData[9][0] = "chkValue";
		sendData[9][1] = activity.md5(sendData[0][1] + sendData[1][1] + sendData[2][1] + sendData[3][1] + sendData[4][1]
				+ sendData[5][1] + sendData[6][1] + sendData[7][1] + sendData[8][1] + ApiUrls.signKey).toUpperCase();
		activity.sendHttpRequest("submitOrderInfo", ApiUrls.transEntryUrl, activity.buildJsonParams(sendData), "post", null, 202, 20000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_food_list);
		goodList = getIntent().getParcelableArrayListExtra("selectlist");
		receiveDate = getIntent().getStringExtra("receiveDate");
		mealType = getIntent().getStringExtra("mealType");
		if (TextUtils.isEmpty(mealType)) {
			mealType = goodList.get(0).getMealType();
		}

		findViewById(R.id.back).setOnClickListener(new SubmitFoodListBackListener(this));
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rl_foodlist);
		recyclerView.setLayoutManager(new SubmitFoodLayoutManager(this, this, LinearLayoutManager.VERTICAL, false));
		recyclerView.setAdapter(new GoodListAdapter(this, goodList, new SubmitFoodItemClickListener(this)));

		double totalPrice = 0;
		for (int i = 0; i < goodList.size(); i++) {
			totalPrice += goodList.get(i).getNum() * Double.parseDouble(goodList.get(i).getGoodPrice());
		}
		totalMoney = new DecimalFormat("0.00").format(totalPrice);
		((TextView) findViewById(R.id.tv_totle_money)).setText("￥" + totalMoney);

		String[] pickUpDateSplits = receiveDate.split("-");
		((TextView) findViewById(R.id.tv_date)).setText("领餐时间: " + pickUpDateSplits[0] + "年" + pickUpDateSplits[1] + "月"
				+ pickUpDateSplits[2] + "日");
		findViewById(R.id.tv_submit).setOnClickListener(new SubmitFoodPickupDateListener(this, goodList, pickUpDateSplits));
	}

	@Override
	public void onItemSelected(int code) {
		super.onItemSelected(code);
		if (code == 10086) {
			queryCardInfo(this);
		}
	}

	@Override
	public void onItemRemoved(int code) {
		switch (code) {
			case 10010:
				startActivityForResult(new Intent(activity, AddBankCardActivity.class), 12);
				break;
		}
	}

	@Override
	public void onDataReceived(HashMap<String, String> data, int tag) {
		dismissProgress();
		if (tag == 201) {
			handleCardInfo(data);
		} else if (tag == 202) {
			handlePaySubmit(data);
		}
	}

	private void handleCardInfo(HashMap<String, String> infoMap) {
		if (infoMap.containsKey("transStat") && "S".equals(infoMap.get("transStat"))) {
			bindBankcardFlg = infoMap.get("bindBankcardFlg") + "";
			if ("1".equals(infoMap.get("usrBindCardStat"))) {
				try {
					JSONObject cardJsonObject = new JSONObject(infoMap.get("userCard"));
					cardCode = cardJsonObject.optString("cardCode", "");
					avaBalance = cardJsonObject.optString("avaBalance", "");
					showPayDialog();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				showSingleButtonDialog(context, "请购买订餐卡", "提示", 100, "确认");
			}
		} else {
			showSingleButtonDialog(context, "" + infoMap.get("respMsg"), "提示", 100, "确认");
		}
	}

	private void handlePaySubmit(HashMap<String, String> data) {
		if (data.containsKey("transStat") && "T".equals(data.get("transStat"))) {
			showSingleButtonDialog(context, "" + data.get("respMsg"), "提示", 100, "确认");
		} else {
			Intent intent = new Intent(this, PaySuccess.class);
			intent.putExtra("issuccess", "S".equals(data.get("transStat")));
			intent.putExtra("respMsg", data.get("respMsg"));
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 支付弹框：金额、订餐卡、余额、充值，输入交易密码
	 */
	private void showPayDialog() {
		LinearLayout llayout = (LinearLayout) View.inflate(context, R.layout.paykee_paypasswordinputdialog_new1, null);
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(true);
		dialog.show();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setContentView(llayout);
		dialog.setCanceledOnTouchOutside(true);
		ScreenMetrics.init(context);
		dialog.getWindow().setLayout(ScreenMetrics.getInstance().width - DensityUtils.dpToPx(20.0F) * 2, DensityUtils.dpToPx(280.0F));
		TextView tvGoodPrice = (TextView) llayout.findViewById(R.id.tv_goodprice);
		TextView tvCardCode = (TextView) llayout.findViewById(R.id.tv_cardcode);
		TextView tvAvaBalance = (TextView) llayout.findViewById(R.id.tv_avaBalance);
		TextView tvAvaBalanceMoren = (TextView) llayout.findViewById(R.id.tv_tv_avaBalance1);
		llayout.findViewById(R.id.tv_tochargemoney).setOnClickListener(new SubmitFoodChargeClickListener(this));
		PasswordInputView passwordInputView = (PasswordInputView) llayout.findViewById(R.id.paypassworddialogInputView);
		tvGoodPrice.setText("￥" + totalMoney);
		if (!TextUtils.isEmpty(avaBalance) && !avaBalance.equals("null")) {
			tvAvaBalance.setText("￥" + avaBalance);
			tvAvaBalance.setVisibility(View.VISIBLE);
			tvAvaBalanceMoren.setVisibility(View.VISIBLE);
		} else {
			tvAvaBalance.setVisibility(View.INVISIBLE);
			tvAvaBalanceMoren.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(cardCode) && cardCode.length() > 4) {
			tvCardCode.setText(cardCode.substring(0, 4) + " **** **** **** " + cardCode.substring(cardCode.length() - 3));
		}
		passwordInputView.addTextChangedListener(new SubmitFoodPasswordWatcher(this));
	}

	/**
	 * 输满6位交易密码后支付所选商品
	 */
	void payOrder(String password) {
		StringBuilder goods = new StringBuilder("[");
		for (int i = 0; i < goodList.size(); i++) {
			goods.append(i == 0 ? "" : ",").append("{\"orgGoodId\":\"").append(goodList.get(i).getOrgGoodId())
					.append("\",\"num\":\"").append(goodList.get(i).getNum()).append("\"}");
		}
		submitOrder(this, mealType, receiveDate.replace("-", ""), cardCode, goods.append("]").toString(), totalMoney, password);
	}
}
