/*
 * Walks the user through resetting the trade password in four step layouts, shown one at a time:
 * pick a bound card, enter the holder's name and ID to get an SMS code, enter a new six-digit
 * password twice with the code, then see the success view. onResume reloads the cards, and the
 * submit button's action depends on which step layout is visible. All three requests share
 * responseCallback and come back through onRequestSuccess, which dispatches on the ApiCommand to a
 * handler that reads the inherited responseData. The chosen list index and bankCards link step 1
 * to the later steps.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradelio.config.ApiUrls;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.session.BankCard;
import com.dradelio.session.UserSession;
import com.dradelio.utils.IdCardValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class forgetTradePassWordActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ImageView imageViewBack = null;
	private ImageView imageViewStep1 = null;
	private ImageView imageViewStep2 = null;
	private ImageView imageViewStep3 = null;
	private LinearLayout layoutStep1 = null;
	private LinearLayout layoutStep2 = null;
	private LinearLayout layoutStep3 = null;
	private LinearLayout layoutStep4 = null;
	private ForgetTradePassWordItemAdapter bankCardAdapter = null;
	/**
	 * Last successful queryBindCard response, kept so loadBankCards can read the card records from
	 * it.
	 */
	private Map<String, Object> queryResult = null;
	private ListView bankListView = null;
	/**
	 * Created in onCreate, then cleared and refilled on every successful card query;
	 * selectedBankIndex indexes into it.
	 */
	List<BankCard> bankCards = null;

	/**
	 * -1 means no card is chosen yet; the step-1 advance and the button enabling both test this
	 * index against 0.
	 */
	int selectedBankIndex = -1; // 银行卡列表选择位置

	private EditText cardHolderEdit = null; // 持卡人姓名
	private EditText cardHolderIdEdit = null; // 持卡人身份证
	private EditText cardNumEdit = null; // 银行卡号
	private EditText passwordEdit = null; // 密码
	private EditText rePasswordEdit = null; // 重复密码
	private EditText verificationCodeEdit = null; // 验证码
	TextView sendCodeText = null;
	private ImageView successImage = null;
	private TextView successText = null;
	Button submitButton = null;

	/**
	 * These flags, like sendCodeText, submitButton and handler, are package-visible, so helper
	 * classes built with this activity can reach them.
	 */
	boolean cardHolderFilled = false;
	boolean cardHolderIdFilled = false;
	boolean passwordFilled = false;
	boolean rePasswordFilled = false;
	boolean codeFilled = false;

	/**
	 * Rebuilt in handleCheckBindCardResult each time an SMS code is sent successfully.
	 */
	private ForgetTradePwdCountdownTask countDownTask;

	Handler handler = new ForgetTradePassWordHandler(this);

	/** 向UI线程发送消息，消息类型 messageId */
	void postMessage(int messageId, String text) {
		Message message = new Message();
		message.what = messageId;
		message.obj = text;
		handler.sendMessage(message);
	}

	/**
	 * Must run after bindViews, because every view field is null before that. It attaches the
	 * adapter, so onCreate has to build the adapter first. This activity handles the back,
	 * send-code and submit clicks itself, dispatched by view id in onClick.
	 */
	private void initListeners() {
		// 顶部返回键
		imageViewBack.setOnClickListener(this);
		// 银行卡列表
		bankListView.setAdapter(bankCardAdapter);
		bankListView.setOnItemClickListener(this);
		// 底部提交按钮
		submitButton.setOnClickListener(this);
		// 验证码发送
		sendCodeText.setOnClickListener(this);
		// 持卡人姓名
		cardHolderEdit.addTextChangedListener(new ForgetTradePwdCardHolderWatcher(this));
		// 持卡人身份证
		cardHolderIdEdit.addTextChangedListener(new ForgetTradePwdCardHolderIdWatcher(this));
		// 密码
		passwordEdit.addTextChangedListener(new ForgetTradePwdPasswordWatcher(this));
		// 重复密码
		rePasswordEdit.addTextChangedListener(new ForgetTradePwdRePasswordWatcher(this));
		// 验证码
		verificationCodeEdit.addTextChangedListener(new ForgetTradePwdCodeWatcher(this));
	}

	/** 查询银行卡 */
	private void queryBindCards() {
		// Asks for the user's bound cards by session mobile number, with isAcctBalPay N and
		// cardType D; the reply arrives as QUERYBINDCARD.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("usrMp", UserSession.getInstance().getMobile());
		params.put("isAcctBalPay", "N");
		params.put("cardType", "D");
		// This progress is dismissed in onRequestSuccess before the reply is dispatched.
		this.showProgress("正在加载，请稍候", false);
		ApiClient.getInstance().sendCommand("queryBindCard", params,
				responseCallback, ApiCommand.QUERYBINDCARD);
	}

	/**
	 * On transStat S, replaces step 3 with the success layout, recolors the step indicators, hides
	 * the back icon and relabels the button, so the next press, seeing step 4 visible, finishes.
	 * Any other status shows respMsg in a dialog.
	 */
	private void handleForgetTransPwdResult() {
		Object result = responseData.get("transStat");
		if ("S".equals(result)) {
			// 显示成功
			layoutStep3.setVisibility(View.GONE);
			layoutStep4.setVisibility(View.VISIBLE);
			imageViewStep2.setBackgroundColor(Color.parseColor("#E9E9E9"));
			imageViewStep3.setBackgroundColor(Color.parseColor("#E34D18"));
			successText.setText(R.string.string_trade_password_change_success);
			imageViewBack.setVisibility(View.GONE);
			submitButton.setText("确定");

		} else {
			// 显示失败
			String msg = "" + responseData.get("respMsg");
			showSingleButtonDialog(this, msg, "提示", 0, "确定");
		}

	}

	/** 处理绑定银行卡短信发送结果 */
	private void handleCheckBindCardResult() {
		// 判断结果
		Object result = responseData.get("transStat");
		// Success means the SMS code was sent. The button is disabled and recolored, step 2 gives
		// way to step 3, and a countdown starts.
		if ("S".equals(result)) {

			// 显示短信发送成功
			showToast(this, "短信发送成功，请查收", Toast.LENGTH_SHORT);
			// 禁用"下一步"按钮
			submitButton.setClickable(false);
			submitButton.setBackgroundColor(getResources().getColor(
					R.color.bt_color_enable));
			// 切换到第三步
			layoutStep2.setVisibility(View.GONE);
			layoutStep3.setVisibility(View.VISIBLE);
			// Dropping the old reference makes each successful send build and run its own
			// countdown task.
			countDownTask = null;
			if (countDownTask == null) {
				countDownTask = new ForgetTradePwdCountdownTask(this);
			}
			countDownTask.execute();
		} else {
			// 显示错误诊断
			String msg = "" + responseData.get("respMsg");
			showSingleButtonDialog(this, msg, "提示", 0, "确定");
		}

	}

	/** 处理查询银行卡数据 */
	private void handleQueryBindCardResult() {
		// 处理已绑定卡
		// 判断结果
		Object result = responseData.get("transStat");
		if ("S".equals(result)) {
			// Keeps the whole response so loadBankCards can read the card records from it.
			this.queryResult = responseData;
			// 加载数据
			loadBankCards();
		} else {
			// 显示错误诊断
			String msg = "" + responseData.get("respMsg");
			showSingleButtonDialog(this, msg, "提示", 0, "确定");
		}
	}

	/** 获取银行卡列表 */
	@SuppressWarnings("unchecked")
	private void loadBankCards() {
		// Clearing first keeps repeated onResume queries from duplicating cards. The adapter is
		// notified even if parsing throws, so the list then shows whatever was added before the
		// failure.
		bankCards.clear();
		try {
			// If the key is missing, payRecords is null and size() throws into the catch, leaving
			// the list empty.
			List<Map<String, Object>> payRecords = (ArrayList<Map<String, Object>>) queryResult
					.get("queryBindCardResults");
			// With no cards, a dialog with id 5 is shown. onItemSelected with 5 can lead to
			// AddBankCardActivity, while onItemRemoved with 5 closes this screen.
			if (payRecords.size() == 0) {
				// 引导到绑卡页面
				showConfirmDialog(
						this,
						"操作该功能之前需要绑定银行卡",
						"提示", 5, "确定", "取消", false);
			}
			for (int i = 0; i < payRecords.size(); i++) {
				Map<String, Object> record = payRecords.get(i);
				String bankName = (String) record.get("bankId");
				String cardnumber = (String) record.get("payId");
				String cardType = (String) record.get("payMethod");
				// Each record's payMethod, payId and bankId go into a BankCard together with the
				// session user name and an empty third argument.
				BankCard card = new BankCard(cardType, UserSession
						.getInstance().getUserName(), "", cardnumber, bankName);
				bankCards.add(card);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		bankCardAdapter.notifyDataSetChanged();
	}

	/**
	 * Looks up every view field in activity_forget_trade_password, so it must follow
	 * setContentView.
	 */
	private void bindViews() {
		imageViewBack = (ImageView) findViewById(R.id.forgetTradePasswordImageViewBack);
		imageViewStep1 = (ImageView) findViewById(R.id.forgetTradePasswordImageViewStep1);
		imageViewStep2 = (ImageView) findViewById(R.id.forgetTradePasswordImageViewStep2);
		imageViewStep3 = (ImageView) findViewById(R.id.forgetTradePasswordImageViewStep3);
		layoutStep1 = (LinearLayout) findViewById(R.id.forgetTradePasswordLinearLayoutStep1);
		layoutStep2 = (LinearLayout) findViewById(R.id.forgetTradePasswordLinearLayoutStep2);
		layoutStep3 = (LinearLayout) findViewById(R.id.forgetTradePasswordLinearLayoutStep3);
		layoutStep4 = (LinearLayout) findViewById(R.id.forgetTradePasswordLinearLayoutStep4);
		bankListView = (ListView) findViewById(R.id.forgetTradePasswordListView);
		cardHolderEdit = (EditText) findViewById(R.id.forgetTradePasswordEditTextCardHolder);
		cardHolderIdEdit = (EditText) findViewById(R.id.forgetTradePasswordEditTextCardHolderId);
		cardNumEdit = (EditText) findViewById(R.id.forgetTradePasswordEditTextCardNum);
		passwordEdit = (EditText) findViewById(R.id.forgetTradePasswordEditTextPassword);
		rePasswordEdit = (EditText) findViewById(R.id.forgetTradePasswordEditTextRePassword);
		verificationCodeEdit = (EditText) findViewById(R.id.forgetTradePasswordEditTextVerificationCode);
		sendCodeText = (TextView) findViewById(R.id.forgetTradePasswordTextViewSend);
		successImage = (ImageView) findViewById(R.id.forgetTradePasswordImageViewSuccess);
		successText = (TextView) findViewById(R.id.forgetTradePasswordTextViewSuccess);
		submitButton = (Button) findViewById(R.id.forgetTradePasswordButton);
	}

	/** 重置密码 */
	private void submitForgetPassword() {

		// The checks run in order and stop at the first failure, each with one toast: empty fields
		// first, then a length of 6 for the password, its repeat and the code, then equality.
		// Example: password 123456 with repeat 12345 fails the length check before the mismatch
		// check is reached.
		String password = passwordEdit.getText().toString().trim();
		String rePassword = rePasswordEdit.getText().toString().trim();
		String code = verificationCodeEdit.getText().toString().trim();

		if (password == null || "".equals(password)) {
			showToast(this, "请输入密码", Toast.LENGTH_SHORT);
		} else if (rePassword == null || "".equals(rePassword)) {
			showToast(this, "请确认密码", Toast.LENGTH_SHORT);
		} else if (code == null || "".equals(code)) {
			showToast(this, "请短信验证码", Toast.LENGTH_SHORT);
		} else if (password.length() != 6) {
			showToast(this, "密码长度不正确", Toast.LENGTH_SHORT);
		} else if (rePassword.length() != 6) {
			showToast(this, "密码长度不正确", Toast.LENGTH_SHORT);
		} else if (code.length() != 6) {
			showToast(this, "短信验证码长度不正确", Toast.LENGTH_SHORT);
		} else if (!password.equals(rePassword)) {
			showToast(this, "两次输入的密码不一致，请重新输入", Toast.LENGTH_SHORT);
		} else {
			// 提交
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("usrMp", UserSession.getInstance().getMobile());
			// The password is never sent as typed. It is suffixed with ApiUrls.signKey, hashed
			// with md5 and upper-cased.
			params.put("transPwd",
					md5(password + ApiUrls.signKey).toUpperCase());
			params.put("authCode", code);
			this.showProgress("处理中，请稍候", false);
			ApiClient.getInstance().sendCommand("forgetTransPwd", params,
					responseCallback, ApiCommand.FORGETTRANSPWD);
		}
	}

	/** 发送验证码短信 */
	private void sendVerificationCode() {
		// 判断持卡人姓名
		String cardHolder = cardHolderEdit.getText().toString().trim();
		// 判断持卡人身份证
		String cardHolderId = cardHolderIdEdit.getText().toString().trim();
		// 银行卡号
		String cardnumber = bankCards.get(selectedBankIndex).getPayId();
		// The checks stop at the first toast. The ID number must pass IdCardValidator and is
		// upper-cased before sending, so a lowercase x becomes X.
		if (cardHolder == null || "".equals(cardHolder)) {
			showToast(this, "请输入姓名", Toast.LENGTH_SHORT);
		} else if (cardHolderId == null || "".equals(cardHolderId)) {
			showToast(this, "请输入身份证号", Toast.LENGTH_SHORT);
		} else if (!IdCardValidator.isValid(cardHolderId)) {
			showToast(this, "输入的身份证号不正确，请重新输入", Toast.LENGTH_SHORT);
		} else if (cardnumber == null || "".equals(cardnumber)) {
			showToast(this, "错误", Toast.LENGTH_SHORT);
		} else {
			/** 检验银行卡是否绑定 */
			Map<String, Object> params = new HashMap<String, Object>();
			// The checkBindCard request is what triggers the SMS code; its reply arrives as
			// CHECKBINDCARD.
			params.put("usrMp", UserSession.getInstance().getMobile());
			params.put("cardName", cardHolder);
			params.put("certId", cardHolderId.toUpperCase());
			params.put("payId", cardnumber);
			this.showProgress("正在发送短信验证码，请稍候", false);
			ApiClient.getInstance().sendCommand("checkBindCard", params,
					responseCallback, ApiCommand.CHECKBINDCARD);
		}
	}

	@Override
	public void onItemSelected(int msgId) {
		// Dialog callback. Id 5 comes from the no-card dialog. If no trade password is set, it
		// shows a dialog with id 666 instead of opening AddBankCardActivity.
		switch (msgId) {
		case 5:
			// 引导到绑卡页面
			super.onItemSelected(msgId);
			dismissDialog();
			if (!UserSession.getInstance().isTradePwdSet()) {
				showConfirmDialog(activity, "该操作前必须先设置交易密码！", "提示", 666,
						"取消", "去设置", false);
				break;
			}
			Intent addBankCardIntent = new Intent(this, AddBankCardActivity.class);
			startActivity(addBankCardIntent);
			break;
		default:
			dismissDialog();
			break;
		}

	}

	@Override
	public void onRequestSuccess(ApiCommand command, Object data) {
		// Calls super first, then dismisses the progress the request showed, then dispatches by
		// command. The handlers read responseData, not the data argument.
		super.onRequestSuccess(command, data);
		dismissProgress();
		switch (command) {
		case QUERYBINDCARD:
			handleQueryBindCardResult();
			break;
		case CHECKBINDCARD:
			handleCheckBindCardResult();
			break;
		case FORGETTRANSPWD:
			handleForgetTransPwdResult();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemRemoved(int msgId) {
		super.onItemRemoved(msgId);
		// Id 666 opens SetTradePassWordActivity with request code 666. Any other id, including the
		// no-card dialog's 5, dismisses the dialog and closes this screen.
		if (msgId == 666) {
			startActivityForResult(new Intent(activity,
					SetTradePassWordActivity.class), 666);
		} else {
			dismissDialog();
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.forgetTradePasswordImageViewBack:
			// 返回键
			finish();
			break;
		case R.id.forgetTradePasswordTextViewSend:
			sendVerificationCode();
			break;
		case R.id.forgetTradePasswordButton:
			// The button's meaning comes from which step layout is visible, checked from step 1 to
			// step 4, so only one step should be visible at a time.
			if (layoutStep1.getVisibility() == View.VISIBLE) {
				// 选取银行卡下一步
				if (selectedBankIndex >= 0) {
					layoutStep1.setVisibility(View.GONE);
					imageViewStep1.setBackgroundColor(Color
							.parseColor("#E9E9E9"));
					imageViewStep2.setBackgroundColor(Color
							.parseColor("#E34D18"));
					submitButton.setClickable(false);
					submitButton.setBackgroundColor(getResources().getColor(
							R.color.bt_color_enable));
					layoutStep2.setVisibility(View.VISIBLE);
					// 写入银行卡号
					cardNumEdit.setText(bankCards.get(selectedBankIndex)
							.getCardNo());
				} else {
					showToast(this, "请先选择银行卡", Toast.LENGTH_SHORT);
				}
			} else if (layoutStep2.getVisibility() == View.VISIBLE) {
				// 发送短信验证码
				sendVerificationCode();
			} else if (layoutStep3.getVisibility() == View.VISIBLE) {
				// 确认提交
				submitForgetPassword();
			} else if (layoutStep4.getVisibility() == View.VISIBLE) {
				// 成功页面
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: content view, then bindViews, then the adapter and card list before
		// initListeners attaches the adapter. The button starts disabled until a card is picked.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_trade_password);
		bindViews();
		bankCardAdapter = new ForgetTradePassWordItemAdapter(this);
		bankCards = new ArrayList<BankCard>();
		initListeners();
		submitButton.setClickable(false);
		submitButton.setBackgroundColor(getResources().getColor(
				R.color.bt_color_enable));

	}

	/** 当选择列表项时执行该操作 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Choosing a card enables and recolors the submit button, and the rows are redrawn after
		// the selection changes.
		selectedBankIndex = position;
		if (selectedBankIndex >= 0) {
			submitButton.setClickable(true);
			submitButton.setBackgroundColor(getResources().getColor(
					R.color.bt_color));
		} else {
			submitButton.setClickable(false);
			submitButton.setBackgroundColor(getResources().getColor(
					R.color.bt_color_enable));
		}

		bankCardAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the bound cards on every resume, so a card added in AddBankCardActivity shows up
		// on return; loadBankCards clears the old list first.
		queryBindCards();
	}
}
