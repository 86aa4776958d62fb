/*
 * Collects the SMS code for one of two payment flows, chosen by the "type" extra: "1" signs a bank
 * card for quick pay and "2" pays a prepaid card recharge with a bank card. Each flow has an SMS
 * request call and a confirm call. Both build a key/value array, add a "chkValue" made from the
 * upper-cased MD5 of chosen values plus ApiUrls.signKey, and post it as JSON. Replies come back
 * through onDataReceived, keyed by request codes 213 to 216. An SMS success restarts the countdown
 * and greys out the send button, while a confirm reply opens a result screen and closes this one.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;

import java.util.HashMap;

/**
 * 开通快捷支付
 * 
 */
public class CheckSmsCodeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to 0 on every exit path here, meaning both result screens and the back key.
	 */
	int secondsLeft;
	/**
	 * postMessage sends its messages to this handler, which is built with this activity.
	 */
	Handler handler = new CheckSmsCodeHandler(this);

	private EditText smsCodeInput;
	TextView sendCodeView;

	private CheckSmsCodeCountdownTask countDownTask;

	/**
	 * Read from the "type" extra. It must be present, because onClick and requestSmsCode call
	 * equals on it; any value other than "1" or "2" makes both buttons do nothing.
	 */
	private String actionType; // 操作类型：1为开通快捷支付 2是优惠买单支付

	/**
	 * Comes from the "bankCardNo" extra and is used only by the recharge flow; bankCardNum comes
	 * from "mBankCardNum" and is used only by signing.
	 */
	private String bankCardNo;
	private String bankCardNum;
	/**
	 * Starts from the intent and is replaced by the flowNo in a successful 214 reply, so
	 * submitSigning sends the latest value.
	 */
	private String flowNo;//流水号 ,签约流水
	private String phoneNum;

	/**
	 * Starts from the intent and is replaced by a successful 215 reply; confirmRecharge sends it
	 * back to the server.
	 */
	private String orderNo;//订单号，买单流水要获取到，为了回传给后台
	

	// 发送handler信息
	void postMessage(int msgId, String uHandlerMsg) {
		Message msg = new Message();
		msg.what = msgId;
		msg.obj = uHandlerMsg;
		handler.sendMessage(msg);
	}

	// 购买成功后处理,包括快捷支付的和充值
	private void handleRechargeResult(HashMap<String, String> data) {
		// Both keys must be present; otherwise a generic error dialog shows and the screen stays
		// open.
		if (data.containsKey("transStat") && data.containsKey("respMsg")) {
			// 进入充值结果页
			Intent intent = new Intent();
			intent.setClass(this, ChargrMoneyResultActivity.class);
			// A "transStat" of "S" maps to result type "1", and any other status maps to "2".
			if ("S".equals(data.get("transStat"))) {
				intent.putExtra("type", "1");
			} else {
				intent.putExtra("type", "2");
			}
			intent.putExtra("respMsg", data.get("respMsg"));
			secondsLeft = 0;
			// Forwards the caller's "fromfood" flag, which defaults to false.
			intent.putExtra("fromfood", getIntent().getBooleanExtra("fromfood", false));
			startActivity(intent);
			finish();
		} else {
			showSingleButtonDialog(activity, "网络或系统错误", "提示", 0, "确定");
		}

	}
	
	// 购买获取验证码成功后
	private void handleRechargeSmsResult(HashMap<String, String> data) {
		if (data.containsKey("transStat") && data.containsKey("respMsg")) {
			if ("S".equals(data.get("transStat"))) {
				// A new task instance is created for every start; after the null assignment the
				// check below always passes.
				countDownTask = null;
				if (countDownTask == null) {
					countDownTask = new CheckSmsCodeCountdownTask(this);
				}
				countDownTask.execute();
				sendCodeView.setBackgroundResource(R.drawable.corner_login_bggray);
				sendCodeView.setTextColor(Color.parseColor("#666666"));
				sendCodeView.setClickable(false);

				// If the reply has no "orderNo", this becomes null and confirmRecharge sends null.
				orderNo = data.get("orderNo");
				showToast(activity, "短信验证码发送成功，请注意查收", 2000);
			} else {
				showSingleButtonDialog(activity, data.get("respMsg"), "提示", 0, "确定");
			}
		} else {
			showSingleButtonDialog(activity, "网络或系统错误", "提示", 0, "确定");
		}
	}

	// 开通快捷操作成功后处理
	private void handleSigningResult(HashMap<String, String> data) {
		if (data.containsKey("transStat") && data.containsKey("respMsg")) {
			// 进入开通结果页
			Intent intent = new Intent();
			intent.setClass(this, AddbankResultActivity.class);
			if ("S".equals(data.get("transStat"))) {
				intent.putExtra("type", "1");
			} else {
				intent.putExtra("type", "2");
			}
			intent.putExtra("respMsg", data.get("respMsg"));
			// A missing "formtype" extra is forwarded as the text "null" because of the string
			// concatenation.
			intent.putExtra("formtype", "" + getIntent().getStringExtra("formtype"));
			secondsLeft = 0;
			startActivity(intent);
			finish();
		} else {
			showSingleButtonDialog(activity, "网络或系统错误", "提示", 0, "确定");
		}

	}
	
	// 快捷支付获取验证码成功后
	private void handleSigningSmsResult(HashMap<String, String> data) {
		if (data.containsKey("transStat") && data.containsKey("respMsg")) {
			if ("S".equals(data.get("transStat"))) {
				countDownTask = null;
				if (countDownTask == null) {
					countDownTask = new CheckSmsCodeCountdownTask(this);
				}
				countDownTask.execute();
				sendCodeView.setBackgroundResource(R.drawable.corner_login_bggray);
				sendCodeView.setTextColor(Color.parseColor("#666666"));
				sendCodeView.setClickable(false);

				flowNo = data.get("flowNo");
				showToast(activity, "短信验证码发送成功，请注意查收", 2000);
			} else {
				showSingleButtonDialog(activity, data.get("respMsg"), "提示", 0, "确定");
			}
		} else {
			showSingleButtonDialog(activity, "网络或系统错误", "提示", 0, "确定");
		}

	}

	/**
	 * Reads all extras, wires the back, next and send views, and masks the phone number. It then
	 * starts a countdown and disables send right away, the same way a successful SMS reply does.
	 */
	private void initViews() {
		actionType = getIntent().getStringExtra("type");
		flowNo = getIntent().getStringExtra("flowNo");
		orderNo = getIntent().getStringExtra("orderNo");
		// The "" + prefix turns a missing extra into the text "null" rather than null.
		bankCardNum = "" + getIntent().getStringExtra("mBankCardNum");
		phoneNum = "" + getIntent().getStringExtra("mPhoneNum");
		bankCardNo = "" + getIntent().getStringExtra("bankCardNo");

		findViewById(R.id.realNameImageViewBack).setOnClickListener(new CheckSmsCodeCloseListener(this));
		findViewById(R.id.tv_next).setOnClickListener(this);

		sendCodeView = (TextView) findViewById(R.id.forgetpassword_setpassword_sendcode);
		smsCodeInput = (EditText) findViewById(R.id.forgetpassword_setpassword_smgcode);

		// 显示手机号码
		TextView tvPhoneCode = (TextView) findViewById(R.id.tv_phone);
		// The number is masked only when it is exactly 11 characters; for example "13812345678"
		// shows as "138*****678".
		if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
			tvPhoneCode.setText(phoneNum.substring(0, 3) + "*****" + phoneNum.substring(8, 11));
		}

		sendCodeView.setOnClickListener(this);

		countDownTask = null;
		if (countDownTask == null) {
			countDownTask = new CheckSmsCodeCountdownTask(this);
		}
		countDownTask.execute();
		sendCodeView.setBackgroundResource(R.drawable.corner_login_bggray);
		sendCodeView.setTextColor(Color.parseColor("#666666"));
		sendCodeView.setClickable(false);
	}

	//优惠买单确认交易接口
	private void confirmRecharge() {
		// Confirms the recharge with the entered code. Request code 216 routes the reply to
		// handleRechargeResult, with a 20 second timeout.
		showProgress("加载中，请稍候", false);

		String[][] params = new String[9][2];
		params[0][0] = "merId";
		params[0][1] = ApiUrls.channelNo;
		params[1][0] = "orderNo";
		params[1][1] = orderNo;
		params[2][0] = "code";
		params[2][1] = smsCodeInput.getText().toString().trim();
		params[3][0] = "bankCardNo";
		params[3][1] = bankCardNo;
		params[4][0] = "cardNo";
		params[4][1] = getIntent().getStringExtra("mCardCode");
		params[5][0] = "amount";
		params[5][1] = getIntent().getStringExtra("amount");
		params[6][0] = "phone";
		params[6][1] = phoneNum;
		params[7][0] = "idCard";
		params[7][1] = UserSession.getInstance().getIdCard();
		params[8][0] = "chkValue";
		// The signature concatenates the values of entries 0 to 7 in array order, from merId to
		// idCard, then appends signKey.
		params[8][1] = md5(params[0][1] + params[1][1] + params[2][1] + params[3][1] + params[4][1] + params[5][1] + params[6][1] + params[7][1] + ApiUrls.signKey)
				.toUpperCase();
		String json = buildJsonParams(params);
		sendHttpRequest("prepaidCardRecharge", ApiUrls.transEntryUrl, json, "post", null, 216, 20 * 1000);

	}
	
	// 开通快捷支付签约
	private void submitSigning() {

		showProgress("加载中，请稍候", false);

		// Submits the signing with the entered code and current flowNo; request code 213 routes
		// the reply to handleSigningResult.
		String[][] params = new String[9][2];
		params[0][0] = "merId";
		params[0][1] = ApiUrls.channelNo;
		params[1][0] = "cardNo";
		params[1][1] = bankCardNum;
		params[2][0] = "userId";
		params[2][1] = UserSession.getInstance().getUserId();
		params[3][0] = "name";
		params[3][1] = UserSession.getInstance().getRealName();
		params[4][0] = "idCard";
		params[4][1] = UserSession.getInstance().getIdCard();
		params[5][0] = "phoneNo";
		params[5][1] = phoneNum;
		params[6][0] = "smsCode";
		params[6][1] = smsCodeInput.getText().toString().trim();
		params[7][0] = "flowNo";
		params[7][1] = flowNo;
		
		params[8][0] = "chkValue";
		// The name at index 3 is sent, but it is left out of the signature string.
		params[8][1] = md5(params[0][1] + params[1][1] + params[2][1] + params[4][1] + params[5][1] + params[6][1] + params[7][1] + ApiUrls.signKey).toUpperCase();
		String json = buildJsonParams(params);
		sendHttpRequest("bankCardSigning", ApiUrls.transEntryUrl, json, "post", null, 213, 20 * 1000);

	}

	/**
	 * Sends a new SMS code for the current flow. A type of "1" uses request code 214 and a type of
	 * "2" uses 215, so the reply updates flowNo or orderNo.
	 */
	private void requestSmsCode() {
		// 请求获取验证码
		if (actionType.equals("1")) {
			// 获取签约的验证码
			String[][] params = new String[6][2];
			params[0][0] = "merId";
			params[0][1] = ApiUrls.channelNo;
			params[1][0] = "cardNo";
			params[1][1] = bankCardNum;
			params[2][0] = "name";
			params[2][1] = UserSession.getInstance().getRealName();
			params[3][0] = "idCard";
			params[3][1] = UserSession.getInstance().getIdCard();
			params[4][0] = "phoneNo";
			params[4][1] = phoneNum;

			params[5][0] = "chkValue";
			// Signs merId, cardNo, idCard and phoneNo; the name at index 2 is skipped.
			params[5][1] = md5(params[0][1] + params[1][1] + params[3][1] + params[4][1] + ApiUrls.signKey).toUpperCase();

			String json = buildJsonParams(params);

			showProgress("正在发送短信验证码，请稍候", false);
			sendHttpRequest("bankCardSigningRequst", ApiUrls.transEntryUrl, json, "post", null, 214, 20 * 1000);
		} else if (actionType.equals("2")) {
			// 获取优惠买单的验证码
			String[][] params = new String[8][2];
			params[0][0] = "merId";
			params[0][1] = ApiUrls.channelNo;
			params[1][0] = "cardNo";
			params[1][1] = getIntent().getStringExtra("mCardCode");
			params[2][0] = "amount";
			params[2][1] = getIntent().getStringExtra("amount");
			params[3][0] = "name";
			params[3][1] = UserSession.getInstance().getRealName();
			params[4][0] = "phone";
			params[4][1] = phoneNum;
			params[5][0] = "idCard";
			params[5][1] = UserSession.getInstance().getIdCard();
			params[6][0] = "bankCardNo";
			params[6][1] = bankCardNo;

			params[7][0] = "chkValue";
			// Signs entries 0, 1, 2, 4, 5 and 6; the name at index 3 is skipped.
			params[7][1] = md5(params[0][1] + params[1][1] + params[2][1] + params[4][1] + params[5][1] + params[6][1] + ApiUrls.signKey).toUpperCase();

			String json = buildJsonParams(params);

			showProgress("正在发送短信验证码，请稍候", false);
			sendHttpRequest("cardRechargeRequst", ApiUrls.transEntryUrl, json, "post", null, 215, 20 * 1000);

		}

	}
	
	@Override
	public void onDataReceived(HashMap<String, String> data, int requestCode) {
		super.onDataReceived(data, requestCode);

		// Progress is dismissed for every reply, including codes that no case handles.
		dismissProgress();

		switch (requestCode) {
		case 213:
			handleSigningResult(data);
			break;
		case 214:
			handleSigningSmsResult(data);
			break;
		case 215:
			handleRechargeSmsResult(data);
			break;
		case 216:
			handleRechargeResult(data);
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_next:// 下一步
			// 短信验证码不能为空
			if (TextUtils.isEmpty(smsCodeInput.getText().toString().trim())) {
				showToast(this, "请输入获取到的短信验证码", 1);
			} else {
				if (actionType.equals("1")) {
					submitSigning();
				} else if (actionType.equals("2")) {
					confirmRecharge();
				}
			}

			break;
		case R.id.forgetpassword_setpassword_sendcode: // 发送验证码
			requestSmsCode();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_check_sms_code);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key zeroes the countdown, closes the screen and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			secondsLeft = 0;
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
