/*
 * Second step of card binding: it shows the masked reserved phone number, collects the SMS code
 * and submits bindCard, while resending calls checkCardIsBind. Card details and the acctDate,
 * sysSeqId, gateId and smsSeq values come from intent extras and are passed through unchanged.
 * Replies arrive in onRequestSuccess by ApiCommand. A BINDCARD "S" stores the binding and
 * real-name data in UserSession, and when the screen was opened from payment it also enables pay
 * and opens BarCodePayActivity. Leaving while CodeCountdown.sendEnabled is false asks for
 * confirmation with dialog id 7777, which onItemSelected turns into finish.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.session.UserSession;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.utils.AppConstants;
import com.dradelio.utils.CodeCountdown;
import com.dradelio.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送短信验证码
 * 
 */
public class CheckVerificationCode extends BaseActivity implements View.OnClickListener {
	/**
	 * postMessage sends its messages to this handler, which is built with this activity.
	 */
	Handler handler = new VerificationCodeHandler(this);

	private ImageView backImageView; // 返回键
	private TextView phoneHintView;// 手机号提示
	private EditText codeInput;
	TextView sendCodeView;
	Button sureButton;

	// 绑卡信息
	private String cardId;
	private String bankPhone;
	private String cvv2;
	private String validDate;
	private String usrName;
	private String certId;
	/**
	 * Read from "isFromPayMoney" with a default of false. It chooses the transType in bindCard and
	 * what happens after a successful bind.
	 */
	private boolean fromPayMoney;

	/**
	 * These four values are read from the intent and sent unchanged in bindCard.
	 */
	private String acctDate;
	private String sysSeqId;
	private String gateId;
	private String smsSeq;

	private VerificationCodeCountdownTask countDownTask;

	// 发送handler信息
	void postMessage(int msgId, String uHandlerMsg) {
		Message msg = new Message();
		msg.what = msgId;
		msg.obj = uHandlerMsg;
		handler.sendMessage(msg);
	}

	private void initViews() {
		setContentView(R.layout.activity_checkverifitioncode);
		acctDate = getIntent().getStringExtra("acctDate");
		sysSeqId = getIntent().getStringExtra("sysSeqId");
		gateId = getIntent().getStringExtra("gateId");
		smsSeq = getIntent().getStringExtra("smsSeq");

		fromPayMoney = getIntent().getBooleanExtra("isFromPayMoney", false);

		cardId = getIntent().getStringExtra("cardId"); // 卡号
		bankPhone = getIntent().getStringExtra("bankPhone"); // 预留手机号
		cvv2 = getIntent().getStringExtra("cvv2");
		validDate = getIntent().getStringExtra("validDate");
		usrName = getIntent().getStringExtra("usrName"); // 真实姓名
		certId = getIntent().getStringExtra("certId"); // 身份证号

		backImageView = (ImageView) findViewById(R.id.imageViewBack);
		backImageView.setOnClickListener(this);
		phoneHintView = (TextView) findViewById(R.id.tv_phone_code);

		// bankPhone must have at least 7 characters; for example "13812345678" becomes
		// "138****5678".
		String starPhone = bankPhone.substring(0, 3) + "****" + bankPhone.substring(7);

		phoneHintView.setText("请输入手机" + starPhone + "收到的短息验证码。");

		codeInput = (EditText) findViewById(R.id.et_input_code);
		sureButton = (Button) findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(this);
		// The button starts disabled; the text watcher added below is given this activity to react
		// to input.
		sureButton.setEnabled(false);
		sendCodeView = (TextView) findViewById(R.id.registersetpassword_sendcode);
		sendCodeView.setOnClickListener(this);
		codeInput.addTextChangedListener(new CheckVerificationCodeWatcher(this));
		countDownTask = null;
		if (countDownTask == null) {
			countDownTask = new VerificationCodeCountdownTask(this);
		}
		// Two countdowns run together: this per-screen task and the shared CodeCountdown, whose
		// sendEnabled flag decides whether leaving needs confirmation.
		countDownTask.execute();
		CodeCountdown.startCountdown();
	}

	// 绑卡
	private void bindCard() {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("usrMp", UserSession.getInstance().getMobile());
		params.put("cardId", cardId);
		params.put("bankPhone", bankPhone);
		params.put("cvv2", cvv2);
		params.put("validDate", validDate);
		params.put("authCode", codeInput.getText().toString().trim());
		params.put("acctDate", acctDate);
		params.put("sysSeqId", sysSeqId);
		params.put("gateId", gateId);
		params.put("smsSeq", smsSeq);
		params.put("usrName", usrName);
		params.put("certId", certId);
		// Paying right after binding sends TRANS_TYPE_BAR_CODE_PAY; a plain bind sends an empty
		// transType.
		if (fromPayMoney) {
			// 绑卡并支付
			params.put("transType", AppConstants.TRANS_TYPE_BAR_CODE_PAY);
		} else {
			params.put("transType", "");
		}
		showProgress("处理中，请稍候", false);
		ApiClient.getInstance().sendCommand("bindCard", params, responseCallback, ApiCommand.BINDCARD);

	}
	
	// 验证绑卡
	private void checkCardIsBind() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("usrMp", UserSession.getInstance().getMobile());
		params.put("cardId", cardId);
		params.put("bankPhone", bankPhone);
		// The reminder and bank fields are always sent as empty strings.
		params.put("isCloseReminderDate", "");
		params.put("reminderDate", "");
		params.put("cvv2", cvv2);
		params.put("validDate", validDate);
		params.put("bankId", "");
		params.put("usrName", usrName);
		params.put("certId", certId);
		showProgress("处理中，请稍候", false);
		ApiClient.getInstance().sendCommand("checkCardIsBind", params, responseCallback, ApiCommand.CHECKCARDISBIND);
	}

	@Override
	public void onItemSelected(int selectedId) {
		super.onItemSelected(selectedId);
		// 7777 is the id of the leave confirmation dialog, so choosing "返回" closes the screen.
		if (selectedId == 7777) {
			finish();
		}
	}

	@Override
	public void onRequestSuccess(ApiCommand command, Object response) {
		super.onRequestSuccess(command, response);

		dismissProgress();

		switch (command) {
		case BINDCARD:
			/**
			 * 绑卡
			 */
			Map<String, String> bindCardMap = (Map<String, String>) JsonUtils.fromJson(response.toString(), Map.class);
			// transStat drives three outcomes: "S" binds, "F" reports and closes, and "B" reports
			// and stays. A missing or other status only dismisses progress.
			if (bindCardMap.containsKey("transStat") && "S".equals(bindCardMap.get("transStat"))) {
				// 取消倒计时
				CodeCountdown.cancelCountdown();
				UserSession.getInstance().setCardBound(true);
				UserSession.getInstance().setRealName(usrName);
				UserSession.getInstance().setIdCard(certId);// 保存实名认证信息
				showCustomToast(this.activity, "绑卡成功", 2000, R.drawable.loginup_icon_success);

				if (fromPayMoney) {
					// 并且马上支付
					UserSession.getInstance().setPayEnabled(true);
					Intent intent = new Intent(this.activity, BarCodePayActivity.class);
					startActivity(intent);
					// The caller receives result code 13 only on the bind-and-pay path.
					setResult(13);
					finish();
				} else {
					finish();
				}
			} else if (bindCardMap.containsKey("transStat") && "F".equals(bindCardMap.get("transStat"))) {
				// On "F", respMsg must be present, because toString is called on it.
				showCustomToast(this.activity, bindCardMap.get("respMsg").toString(), 2000, R.drawable.loginup_icon_fail);
				finish();
			} else if (bindCardMap.containsKey("transStat") && "B".equals(bindCardMap.get("transStat"))) {
				// On "B", the screen stays open so the user can try again.
				showToast(this.activity, bindCardMap.get("respMsg").toString(), 2000);
			}

			break;
		case CHECKCARDISBIND:
			/**
			 * 验证绑卡
			 */
			Map<String, String> checkCardIsBindMap = (Map<String, String>) JsonUtils.fromJson(response.toString(), Map.class);
			if (checkCardIsBindMap.containsKey("transStat") && "S".equals(checkCardIsBindMap.get("transStat"))) {
				showToast(this.activity, "验证码发送成功，请检查手机", 2000);
			} else {
				showToast(this.activity, checkCardIsBindMap.get("respMsg").toString(), 200);
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onItemRemoved(int selectedId) {
		super.onItemRemoved(selectedId);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageViewBack:
			// While a code is still pending, the back icon asks for confirmation instead of
			// closing.
			if (!CodeCountdown.sendEnabled) {
				// 提示短信时间有延迟
				showConfirmDialog(activity, "验证码短信略有延迟，确定返回并重新开始?", "提示", 7777, "返回", "等待", false);
			} else {
				finish();
			}
			break;
		case R.id.registersetpassword_sendcode:
			// The resend request goes out and both countdowns restart at once, whatever the reply
			// turns out to be.
			checkCardIsBind();
			countDownTask = null;
			if (countDownTask == null) {
				countDownTask = new VerificationCodeCountdownTask(this);
			}
			countDownTask.execute();
			CodeCountdown.startCountdown();
			break;
		case R.id.btn_sure:
			// 验证验证码
			bindCard();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key follows the same rule as the back icon and consumes the event while the
			// dialog shows.
			if (!CodeCountdown.sendEnabled) {
				// 提示短信时间有延迟
				showConfirmDialog(activity, "验证码短信略有延迟，确定返回并重新开始?", "提示", 7777, "返回", "等待", false);
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
