/*
 * A two-step screen that transfers account balance to another user identified by a phone number.
 * While the confirm button reads "下一步", a click sends the phone number to a check command. A
 * successful check swaps the phone layout for the amount layout and relabels the button, so the
 * next click reads the amount and may open a password dialog. Requests go through ApiClient with a
 * shared callback. onRequestSuccess picks the branch by ApiCommand, and the fields phoneNumber,
 * transferAmount and transferPassword carry the inputs from step to step.
 */
package com.dradelio.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.session.UserSession;
import com.dradelio.utils.AppContext;
import com.dradelio.utils.DensityUtils;
import com.dradelio.utils.Logger;
import com.dradelio.utils.MoneyFormatUtils;
import com.dradelio.utils.ScreenMetrics;
import com.dradelio.view.PasswordInputView;

import java.util.HashMap;
import java.util.Map;

/**
 * 账户余额转赠
 */
public class DonationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private LinearLayout phoneNumberLayout, amountLayout;
    /**
     * Only feeds the "可转金额" prompt. initViews replaces this default with the "acctBal" intent
     * extra.
     */
    String accountBalance = "0.00"; //账户余额/可转金额
    private TextView convertibleAmountView; //可转金额视图
    EditText phoneNumberEdit, amountEdit;
    TextView donationPromptView, amountPromptView;
    TextView confirmButton;
    String phoneNumber;
    String transferAmount; //转账金额
    String transferPassword; //转账密码
    String title;

    private void initViews() {
	phoneNumberLayout = (LinearLayout) findViewById(R.id.donationLinearPhoneNumber); //手机号码
	amountLayout = (LinearLayout) findViewById(R.id.donationLinearDonationAmt); //金额
	backButton = (ImageView) findViewById(R.id.back);
	phoneNumberEdit = (EditText) findViewById(R.id.editTextPhoneNumber);
	amountEdit = (EditText) findViewById(R.id.editTextAmt);
	donationPromptView = (TextView) findViewById(R.id.TextViewDonationPrompt);
	amountPromptView = (TextView) findViewById(R.id.textViewAmtPrompt);
	convertibleAmountView = (TextView) findViewById(R.id.TextViewConvertibleAmount);
	confirmButton = (TextView) findViewById(R.id.donationConfirm);

	backButton.setOnClickListener(this);
	confirmButton.setOnClickListener(this);

	// 获取上个页面传递过来的账户余额
	Intent intent = getIntent();
	// The balance is taken as the string passed by the previous screen. It is shown as given and
	// not parsed.
	accountBalance = intent.getStringExtra("acctBal");

	//设置输入框监听
	phoneNumberEdit.addTextChangedListener(new DonationPhoneWatcher(this));
	// Two watchers are attached to the amount field, and both are notified on every change, in the
	// order they were added.
	amountEdit.addTextChangedListener(new DonationAmountWatcher(this));
	amountEdit.addTextChangedListener(new DonationTextWatcher(this));
    }

    /**
     * 交易前检查转入用户手机号
     */
    private void checkReceiverPhone() {
	Map<String, String> param = new HashMap<String, String>();
	// The check request carries only the receiver's phone number, read from the field when "下一步"
	// was clicked.
	param.put("inUsrMp", phoneNumber);
	showProgress("处理中，请稍候", false);
	AppContext.getInstance().log("request:" + param);
	// The response comes back through responseCallback tagged TRANSFERCHECKUERMP, so it is handled
	// by the first case of onRequestSuccess.
	ApiClient.getInstance().sendCommand("transFerCheckUsrMp", param, responseCallback,
		ApiCommand.TRANSFERCHECKUERMP);

    }

    /**
     * 提交转赠交易
     */
    final void submitDonation() {
	Map<String, String> param = new HashMap<String, String>();
	param.put("ordId", buildOrderId()); 									// 交易流水号
	param.put("usrMp", UserSession.getInstance().getUserMobile());          // 出账用户手机号
	param.put("inMp", phoneNumber); 										// 入账用户手机号
	// The raw amount text is normalised by formatMoneySafe before it is sent. The dialog instead
	// shows it through formatMoney.
	param.put("transAmt", MoneyFormatUtils.formatMoneySafe(transferAmount));// 转账金额
	param.put("transPwd", transferPassword); 								// 交易密码
	showProgress("转赠中，请稍候", false);
	// 日志中不输出交易密码
	Map<String, String> logParam = new HashMap<String, String>(param);
	logParam.put("transPwd", "******");
	AppContext.getInstance().log("request:" + logParam);
	// Tagged MYPREPAYMENT, so the result lands in the transfer case of onRequestSuccess.
	ApiClient.getInstance().sendCommand("transferTransService", param, responseCallback, ApiCommand.MYPREPAYMENT);
    }

    /**
     * 重置状态：关闭交易密码窗口
     */
    void resetCardState() {
	dismissDialog();
    }

    /**
     * 重置状态：清除上次的应答
     */
    void resetBankState() {
	responseData = null;
    }

    /**
     * 充值账户校验之后弹出交易密码的数字键盘
     */
    private void showTransferPasswordDialog() {
	// The title field goes in as the first argument, and the amount is shown with "元" appended.
	// This activity becomes the close listener, so the close image is handled in onClick, while
	// typed digits go to DonationPasswordWatcher.
	showPasswordDialog(title, "请输入交易密码", MoneyFormatUtils.formatMoney(transferAmount) + "元", DonationActivity.this,
		new DonationPasswordWatcher(this));

    }

    @Override
    public void onRequestSuccess(ApiCommand cmd, Object result) {
	super.onRequestSuccess(cmd, result);
	Logger.log("" + responseData);
	AppContext.getInstance().log("" + responseData);
	switch (cmd) {
	case TRANSFERCHECKUERMP: { //检查转账手机号码
	    // "S" in transStat means the receiver is valid. Any other value keeps the user on the
	    // phone step and shows respMsg.
	    if ("S".equals(responseData.get("transStat"))) {

		phoneNumberLayout.setVisibility(View.GONE);
		amountLayout.setVisibility(View.VISIBLE);
		amountPromptView.setVisibility(View.GONE);
		confirmButton.setText("确认转赠");
		// A missing usrName becomes an empty string, which chooses the unmasked prompt below.
		String inUsrName = responseData.get("usrName") == null ? "" : responseData.get("usrName") + "";
		String tempStr = "";
		if (!TextUtils.isEmpty(inUsrName)) {
		    // Only the last character of the receiver's name is shown, after an asterisk; for a
		    // three-character name, substring(2, 3) keeps the third.
		    tempStr = "将从您的一卡通账户转赠给账户*"
			    + inUsrName.substring(inUsrName.length() - 1, inUsrName.length()) + "（" + phoneNumber
			    + "）";
		} else {
		    tempStr = "将从您的一卡通账户转赠给账户" + phoneNumber;
		}
		// The fixed prefix "将从您的一卡通账户转赠给账户" is 14 characters, so the span from index 14 to the end
		// colours exactly the receiver part: "*X（phone）" in the masked form, or the bare phone
		// number otherwise.
		SpannableString donationPromptStr = new SpannableString(tempStr);
		// 从第14个字符起高亮显示收款账户
		donationPromptStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1d84ee")), 14, tempStr.length(),
			Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		donationPromptView.setText(donationPromptStr);
		// "可转金额：" is 5 characters, so the span starting at 5 colours only the balance value.
		String convertibleAmount = "可转金额：" + accountBalance;
		SpannableString convertibleAmountStr = new SpannableString(convertibleAmount);
		convertibleAmountStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 5,
			convertibleAmount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		convertibleAmountView.setText(convertibleAmountStr);

	    } else {
		showToast(DonationActivity.this, "" + responseData.get("respMsg"), 2000);
	    }
	}
	    break;
	case MYPREPAYMENT: {//转赠
	    // Transfer outcome: "S" shows success and closes the screen, "T" offers a forgot-password
	    // route, and anything else shows respMsg with a failure icon.
	    if ("S".equals(responseData.get("transStat"))) {
		showCustomToast(activity, "转赠成功", 2000, R.drawable.loginup_icon_success);
		finish();
	    } else if ("T".equals(responseData.get("transStat"))) {
		// Dialog code 11 is the value onItemRemoved checks to open the forgot-password screen.
		showConfirmDialog(DonationActivity.this.activity, "" + responseData.get("respMsg"), "提示",
			11, "确定", "忘记密码", false);
	    } else {
		showCustomToast(activity, "" + responseData.get("respMsg"), 2000, R.drawable.loginup_icon_fail);
	    }
	}
	    break;

	default:
	    break;
	}
    }

    /**
     * The title parameter is not read here. The content string is what fills the dialog's title
     * view. The dialog is stored in the inherited dialog field, which is what dismissDialog
     * closes.
     */
    protected void showPasswordDialog(String title, String content, String money, View.OnClickListener listener,
	    TextWatcher textWatcher) {

	LinearLayout view = (LinearLayout) LayoutInflater.from(this)
		.inflate(R.layout.paypasswordinputdialog, null);
	dialog = new AlertDialog.Builder(this).create();
	// The window content is set after show(). Clearing FLAG_ALT_FOCUSABLE_IM lets the soft
	// keyboard appear for the password field inside an AlertDialog.
	dialog.show();
	dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	dialog.getWindow().setContentView(view);
	// 此处主要获取了输入密码窗口的空间
	ImageView close = (ImageView) view.findViewById(R.id.paypassworddialogcloseimg);

	ImageView cardImage = (ImageView) view.findViewById(R.id.paypassworddialog_cardimg);

	TextView titleTv = (TextView) view.findViewById(R.id.paypassworddialogTitle);
	TextView moneyTv = (TextView) view.findViewById(R.id.paypassworddialogAmount);
	TextView card = (TextView) view.findViewById(R.id.paypassworddialog_card);
	TextView btnExchange = (TextView) view.findViewById(R.id.paypassworddialog_exchange);
	btnExchange.setVisibility(View.GONE);
	PasswordInputView passwordInput = (PasswordInputView) view.findViewById(R.id.paypassworddialogInputView);
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	// These margins are raw pixels, not dp, so their size varies with screen density.
	lp.setMargins(30, 0, 30, 100);
	passwordInput.setLayoutParams(lp);

	cardImage.setVisibility(View.GONE);
	card.setVisibility(View.GONE);

	// 输入密码窗口各控件的定值，赋值
	titleTv.setText(content);
	moneyTv.setText(money);
	// The amount text is set but kept invisible, and its height is forced to 4dp below, so it
	// takes almost no space.
	moneyTv.setVisibility(View.INVISIBLE);
	// Initialised just before the dp-to-pixel conversion on the next line.
	ScreenMetrics.init(this);
	moneyTv.getLayoutParams().height = DensityUtils.dpToPx(4.0F);

	// 为各控件添加监听事件
	close.setOnClickListener(listener);

	// 创建一个TextWatcher实例添加到EitText
	passwordInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.back:
	    finish();
	    break;
	case R.id.donationConfirm: {
	    // The button's current label decides which step a click performs.
	    String buttonText = confirmButton.getText().toString();
	    if ("下一步".equals(buttonText)) {
		phoneNumber = phoneNumberEdit.getText().toString();
		// The button is disabled right after the phone check is sent, so repeated taps don't send
		// further check requests.
		confirmButton.setBackgroundColor(getResources().getColor(R.color.bt_color_enable));
		confirmButton.setEnabled(false);
		checkReceiverPhone();
	    } else {
		transferAmount = amountEdit.getText().toString();
		// The password dialog opens only when checkVerification(false, true) returns false,
		// whatever the variable name suggests.
		Boolean payPasswordIsSeted = checkVerification(false, true);
		if (!payPasswordIsSeted)
		    showTransferPasswordDialog();
	    }
	}
	    break;
	// This id belongs to the close image in the password dialog, which routes its clicks here.
	case R.id.paypassworddialogcloseimg: {
	    dismissDialog();
	}
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The layout must be set before initViews, because every findViewById there depends on it.
	setContentView(R.layout.activity_donation);
	initViews();
    }

    @Override
    public void onItemRemoved(int code) {
	super.onItemRemoved(code);
	// Code 11 comes from the "T" dialog whose second button reads "忘记密码".
	if (code == 11) { // 忘记密码
	    startActivity(new Intent(this, forgetTradePassWordActivity.class));
	}
    }

}
