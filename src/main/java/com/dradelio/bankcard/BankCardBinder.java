/*
 * Drives a card-payment selection flow on one shared instance. init stores the host activity,
 * transaction type, formatted amount and submitter, then queries the available pay methods. Each
 * request tags its reply with an ApiCommand, and onResult routes the reply to a handler that reads
 * responseData. A usable default method opens the password dialog. Its switch link loads the
 * user's cards into a picker, and choosing a card reports it and reopens the password dialog. Once
 * six password characters are typed, wallet payment submits directly, while a card first checks
 * whether rebinding is needed, which may require a verification code.
 */
package com.dradelio.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dradelio.activity.AddBankCardActivity;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.session.UserSession;
import com.dradelio.utils.DialogUtils;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.Logger;
import com.dradelio.utils.MoneyFormatUtils;
import com.dradelio.utils.ScreenMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardBinder extends BankCardBase implements OnItemClickListener, TextWatcher {
	/**
	 * Set by RebindCodeCallback from the code typed in the verification dialog, then sent by
	 * submitBindCard.
	 */
	String authCode; // 授权码
	/**
	 * Declared volatile so the double-checked creation in getInstance publishes a fully
	 * constructed object to other threads.
	 */
	private static volatile BankCardBinder instance;
	/**
	 * Captured by afterTextChanged once at least six characters are typed.
	 */
	protected String transPwd; // 交易密码
	/** 查询新卡参数 */
	private String transAmt;
	private String transType;
	/** 查询新卡响应参数 */
	private List<HashMap<String, String>> bindCards = new ArrayList<HashMap<String, String>>();
	/**
	 * The current selection, set either from the default in handlePayFlagResult or from a picker
	 * row, and sent by both submit methods.
	 */
	private String payId;
	private String payMethod;
	private String bankId;
	/** 查询是否需要重绑参数 */
	private String isNeedReBind;
	private String bankPhone;
	private String acctDate;
	private String sysSeqId, gateId, smsSeq;
	/** 绑卡提交 */
	private BindCardSubmitter submitter;

	private BankCardBinder() {
	}

	/**
	 * Every flow reuses the same object. init resets only the activity, submitter, type and
	 * amount.
	 */
	public static BankCardBinder getInstance() {
		if (instance == null) {
			synchronized (BankCardBinder.class) {
				if (instance == null) {
					instance = new BankCardBinder();
				}
			}
		}
		return instance;
	}

	/* 查询支付方式 */
	public void queryPayMethod() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("transAmt", transAmt);
		params.put("transType", transType);
		// Type 01 adds module Z to the request; queryNewBindCard applies the same rule.
		if ("01".equals(transType)) {
			params.put("module", "Z");
		}
		showProgress("", false);
		Logger.log(JsonUtils.toJson(params));
		// The reply returns through responseCallback tagged QUERYPAYMETHOD and is handled by
		// handlePayMethodResult.
		ApiClient.getInstance().sendCommand("queryPayMethodForZb", params, responseCallback, ApiCommand.QUERYPAYMETHOD);

	}

	/** 查询新卡 */
	final void queryNewBindCard() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("transType", transType);
		// A null or empty amount is sent as 0.01.
		if (TextUtils.isEmpty(transAmt)) {
			params.put("transAmt", "0.01");
		} else {
			params.put("transAmt", transAmt);
		}
		if ("01".equals(transType)) {
			params.put("module", "Z");
		}
		showProgress("", false);
		Logger.log(JsonUtils.toJson(params));
		ApiClient.getInstance().sendCommand("queryNewBindCardForZb", params, responseCallback, ApiCommand.QUERYNEWBINDCARD);

	}

	/* 查询是否需要重绑 */
	void queryRebindCard(boolean needShowWaiting) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", UserSession.getInstance().getUserId());
		params.put("transAmt", transAmt);
		params.put("payId", payId);
		params.put("transType", transType);
		Logger.log(JsonUtils.toJson(params));
		// When needShowWaiting is true, a spinner is shown and the reply, tagged
		// QUERYISNEEDREBINDCARD, goes to handleRebindResult. When it is false, a different
		// endpoint is called without a spinner and the reply, tagged CODE, goes to
		// handleCodeResult, which only reports failures. RebindCodeCallback uses the false form.
		if (needShowWaiting) {
			showProgress("", false);
			ApiClient.getInstance().sendCommand("queryIsNeedReBindCard", params, responseCallback, ApiCommand.QUERYISNEEDREBINDCARD);
		} else {
			ApiClient.getInstance().sendCommand("queryIsNeedReBindCardThreeDes", params, responseCallback, ApiCommand.CODE);
		}
	}

	/**
	 * Must run before any other method, because it supplies the activity used by every dialog and
	 * the submitter used by both submit paths. The amount is normalised once here and reused by
	 * all later queries.
	 */
	public void init(Activity activity, String transType, String amount, BindCardSubmitter submitter) {
		this.activity = activity;
		this.submitter = submitter;
		this.transType = transType;
		transAmt = MoneyFormatUtils.formatMoneySafe(amount);
		ScreenMetrics.init(activity);
		queryPayMethod();
	}

	@Override
	public void onResult(ApiCommand requestType, Object data) {
		super.onResult(requestType, data);
		// BankCardResponseCallback fills responseData before this dispatch runs, so each handler
		// reads the reply that triggered it.
		Logger.log(responseData.toString());
		switch (requestType) {
		case QUERYPAYMETHOD:
			handlePayMethodResult();
			break;
		case QUERYNEWBINDCARD:
			handleNewBindCardResult();
			break;
		case QUERYISNEEDREBINDCARD:
			handleRebindResult();
			break;
		case CODE: {
			handleCodeResult();
		}
		default:
			break;
		}
	}

	/**
	 * Toasts respMsg when transStat is not S or when either key is missing; a successful resend
	 * shows nothing.
	 */
	private void handleCodeResult() {
		if (responseData.containsKey("transStat") && responseData.containsKey("respMsg")) {
			if (!"S".equals(responseData.get("transStat"))) {
				showToast(activity, "" + responseData.get("respMsg"), 100);
			}
		} else {
			showToast(activity, "" + responseData.get("respMsg"), 100);
		}
	}

	/**
	 * On success, every rebind field is stored through string concatenation, so a missing key
	 * becomes the text "null". A value of Y opens the code dialog, whose confirm then submits; any
	 * other value submits immediately. Failures show respMsg.
	 */
	private void handleRebindResult() {
		if (responseData.containsKey("transStat") && responseData.containsKey("respMsg")) {
			if ("S".equals(responseData.get("transStat"))) {
				isNeedReBind = "" + responseData.get("isNeedReBind");
				bankPhone = "" + responseData.get("bankPhone");
				acctDate = "" + responseData.get("acctDate");
				sysSeqId = "" + responseData.get("sysSeqId");
				gateId = "" + responseData.get("gateId");
				smsSeq = "" + responseData.get("smsSeq");
				if ("Y".equals(isNeedReBind)) {
					showVerificationCodeDialog(bankPhone, new RebindCodeCallback(this));
				} else {
					submitBindCard();
				}
			} else {
				showMessage("" + responseData.get("respMsg"));
			}
		} else {
			showMessage("" + responseData.get("respMsg"));
		}

	}

	/**
	 * A reply goes on to the pay-flag check only if it has both keys and transStat is S; otherwise
	 * a message dialog is shown.
	 */
	private void handlePayMethodResult() {
		if (responseData.containsKey("transStat") && responseData.containsKey("respMsg")) {
			if ("S".equals(responseData.get("transStat"))) {
				handlePayFlagResult();
			} else {
				showMessage("" + responseData.get("respMsg"));
			}
		} else {
			showMessage("");
		}

	}

	/**
	 * A default method is used only when payFlag is Y and queryBindCardResult is present. An empty
	 * bankId becomes wallet when either balance flag is Y and otherwise stays empty. Any exception
	 * is logged and leads to the add-card prompt, the same as the other negative cases.
	 */
	private void handlePayFlagResult() {
		if (responseData != null && responseData.containsKey("payFlag") && "Y".equals(responseData.get("payFlag"))) {
			try {
				Map<String, String> queryNewbindCard = (Map<String, String>) responseData.get("queryBindCardResult");
				if (queryNewbindCard != null) {
					String acctBalPayFlag = queryNewbindCard.get("acctBalPayFlag");
					String tbPayFlag = queryNewbindCard.get("tbPayFlag");
					bankId = queryNewbindCard.get("bankId");
					payId = queryNewbindCard.get("payId");
					payMethod = queryNewbindCard.get("payMethod");
					if (bankId == null || bankId.length() == 0) {
						if ("Y".equals(acctBalPayFlag)) {
							bankId = "wallet";
						} else if ("Y".equals(tbPayFlag)) {
							bankId = "wallet";
						} 
					}
					showPasswordDialog();
				} else {
					showNeedBindCardTip(transType);
				}
			} catch (Exception ex) {
				Logger.logException(ex);
				showNeedBindCardTip(transType);
			}
		} else {
			showNeedBindCardTip(transType);
		}
	}

	private void handleNewBindCardResult() {
		if (responseData.containsKey("transStat") && responseData.containsKey("respMsg")) {
			if ("S".equals(responseData.get("transStat"))) {
				// Empties the rows from the previous query before rebuilding.
				bindCards.removeAll(bindCards);
				try {
					// A null or malformed list throws and is caught below, keeping the rows added
					// so far; the add-card row is appended in either case.
					List<Map<String, String>> queryNewBindCards = (List<Map<String, String>>) responseData.get("queryBindCardResults");
					for (int i = 0; i < queryNewBindCards.size(); i++) {
						HashMap<String, String> hashmap = new HashMap<String, String>();
						// Rows with a null or empty bankId are marked wallet, so onItemClick
						// applies the wallet balance check to them.
						hashmap.put("bankId", queryNewBindCards.get(i).get("bankId") != null && queryNewBindCards.get(i).get("bankId").length() != 0 ? queryNewBindCards
								.get(i).get("bankId") : "wallet");
						hashmap.put("payId", queryNewBindCards.get(i).get("payId"));
						hashmap.put("payMethod", queryNewBindCards.get(i).get("payMethod"));
						hashmap.put("cardTypeDesc", queryNewBindCards.get(i).get("cardTypeDesc"));
						hashmap.put("bankName", queryNewBindCards.get(i).get("bankName"));
						hashmap.put("cardId4", queryNewBindCards.get(i).get("cardId4"));
						bindCards.add(hashmap);
					}
				} catch (Exception ex) {
					Logger.logException(ex);
				}
				// The add-card row; onItemClick identifies it only by its being last.
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("payMethod", "");
				bindCards.add(hashMap);
				// The close button only dismisses, through QueryPayMethodClickListener. Row taps
				// come back to onItemClick.
				showPaymentMethodDialog("", transAmt, "", bindCards, new QueryPayMethodClickListener(this), this);
			} else {
				showMessage("" + responseData.get("respMsg"));
			}
		} else {
			showMessage("");
		}

	}

	/**
	 * Fills the shared password dialog from the current selection: bankId chooses the icon, the
	 * amount is grouped, and payMethod becomes the card line. The switch link requests the card
	 * list.
	 */
	private void showPasswordDialog() {
		showPasswordDialog("", bankId, "", "" + MoneyFormatUtils.formatMoneyGrouped(transAmt), payMethod, new NewBindCardClickListener(this), this);

	}

	/**
	 * Runs on every edit. At six or more characters, it closes the spinner and dialog and captures
	 * the password. Wallet payment skips the rebind check and submits at once; a card first
	 * queries whether rebinding is needed.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s != null) {
			if (s.length() >= 6) {
				dismissProgress();
				dismissPasswordDialog();
				transPwd = s.toString(); // 交易密码
				if (!"wallet".equals(bankId)) {
					queryRebindCard(true);
				} else {
					submitBindCard();
				}
			}
		}
	}

	/**
	 * Reports the chosen method to the submitter without the password, before the password dialog
	 * is reopened.
	 */
	private void submitPayMethod() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("payId", payId);
		params.put("payMethod", payMethod);
		params.put("bankId", bankId);
		submitter.submitPayMethod(params);
	}

	/**
	 * Sends the selection, password and rebind data together. The rebind fields come from
	 * handleRebindResult, and authCode comes from RebindCodeCallback.
	 */
	final void submitBindCard() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("payId", payId);
		params.put("payMethod", payMethod);
		params.put("bankId", bankId);
		params.put("transPwd", transPwd);
		params.put("isNeedReBind", isNeedReBind);
		params.put("bankPhone", bankPhone);
		params.put("acctDate", acctDate);
		params.put("sysSeqId", sysSeqId);
		params.put("gateId", gateId);
		params.put("smsSeq", smsSeq);
		params.put("authCode", authCode);
		submitter.submitBindCard(params);
	}

	/**
	 * Any row before the last selects that card. The last row starts AddBankCardActivity for a
	 * result with request code DialogUtils.REQUEST_ADD_BANK_CARD, passing transType.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != bindCards.size() - 1) {
			payId = bindCards.get(position).get("payId");
			payMethod = bindCards.get(position).get("payMethod");
			bankId = bindCards.get(position).get("bankId");
			// 钱包支付时，余额小于交易金额则不处理
			if ("wallet".equals(bankId) && payMethod != null && payMethod.length() > 6) {
				// The balance is read from payMethod by dropping its first six characters and its
				// last character, then removing commas, so a middle part of 1,234.50 parses as
				// 1234.50. If either number fails to parse, the check is skipped and the selection
				// goes ahead.
				String balanceText = payMethod.substring(6, payMethod.length() - 1).replaceAll(",", "");
				try {
					float amount = Float.parseFloat(transAmt);
					float balance = Float.parseFloat(balanceText);
					if (balance < amount) {
						return;
					}
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				}
			}
			submitPayMethod();
			dismissPasswordDialog();
			showPasswordDialog();
		} else {
			this.dismissPasswordDialog();
			Intent intent = new Intent();
			intent.setClass(activity, AddBankCardActivity.class);
			intent.putExtra("transType", transType);
			activity.startActivityForResult(intent, DialogUtils.REQUEST_ADD_BANK_CARD);
		}
	}

	/**
	 * Required by TextWatcher; the password is read only in afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
