/*
 * Drives a three-step password reset: verify the mobile number, set a new password with an SMS
 * code, then show success. The integer stepIndex selects which panel showStep displays, and the
 * next button, nav back and the back key move it up or down. Each request builds a signed
 * parameter array, sends it with a request id (4 for send-code, 5 for reset), and onDataReceived
 * routes the reply by that id to the matching handler. A countdown task runs while a code is
 * pending, and the two validity flags decide whether submit is enabled.
 */
package com.dradelio.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.config.ApiUrls;
import com.dradelio.utils.AppContext;

import java.util.HashMap;

public class ForgetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The three step panels; showStep makes exactly one of them visible.
	 */
	private View mobileVerifyView, setPasswordView, setPasswordSuccessView;

	/**
	 * Step indicator bars; the one for the current step gets the highlight colour.
	 */
	private TextView stepLine1, stepLine2, stepLine3;

	private ImageView navBackView;

	private EditText mobileInput;

	TextView nextButton;

	/**
	 * stepIndex is 0 for mobile verification, 1 for setting the password and 2 for success, and
	 * any other value closes the screen. currentActionId records which button started the last
	 * send-code request.
	 */
	private int stepIndex, currentActionId;

	/**
	 * Captured when next is clicked and reused by both the send-code and reset requests.
	 */
	private String mobile;

	private EditText passwordInput, smsCodeInput;

	private TextView submitButton;

	/**
	 * Read by updateSubmitButton; submit is enabled only when both are true.
	 */
	boolean codeValid, passwordValid;

	private ForgetPasswordCountdownTask countdownTask;

	private TextView reloginButton, phoneText;

	TextView sendCodeButton;

	private boolean passwordVisible = false;
	private ImageView eyeImage;

	Handler handler = new ForgetPasswordHandler(
			ForgetPasswordActivity.this);

	/**
	 * Queues a message with the given code and text on this activity's handler.
	 */
	void postMessage(int what, String obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}

	// 点击获取验证码
	@SuppressLint("DefaultLocale")
	private void sendVerificationCode(int id) {

		// Stored so handleSendCodeResult can tell a first send from the next button apart from a
		// resend.
		currentActionId = id;

		// First send from step 0 starts no countdown here; it starts only after a successful
		// reply.
		if (id == R.id.forgetpassword_mobileverify_nextbt) {

			String[][] apiParams = new String[4][2];
			apiParams[0][0] = "merId";
			apiParams[0][1] = ApiUrls.channelNo;

			apiParams[1][0] = "usrMp";
			apiParams[1][1] = mobile;

			apiParams[2][0] = "operType";
			apiParams[2][1] = "01";

			apiParams[3][0] = "chkValue";
			// chkValue is the uppercase MD5 of merId, usrMp and operType followed by the sign key,
			// concatenated in that order.
			apiParams[3][1] = md5(apiParams[0][1] + apiParams[1][1]+ apiParams[2][1] + ApiUrls.signKey)
					.toUpperCase();

			String data = buildJsonParams(apiParams);
			showProgress("正在发送短信验证码，请稍候", false);
			// Request id 4 comes back through onDataReceived to handleSendCodeResult.
			sendHttpRequest("checkStatAndCode", ApiUrls.transEntryUrl,
					data, "post", null, 4,20000);

		} else {

			// A resend goes ahead only while the send-code button is clickable.
			if (sendCodeButton.isClickable()) {

				String[][] apiParams = new String[4][2];

				apiParams[0][0] = "merId";
				apiParams[0][1] = ApiUrls.channelNo;

				apiParams[1][0] = "usrMp";
				apiParams[1][1] = mobile;

				apiParams[2][0] = "operType";
				apiParams[2][1] = "01";

				apiParams[3][0] = "chkValue";
				apiParams[3][1] = md5(apiParams[0][1] + apiParams[1][1]
						+ apiParams[2][1] + ApiUrls.signKey).toUpperCase();

				String data = buildJsonParams(apiParams);
				showProgress("正在发送短信验证码，请稍候", false);
				sendHttpRequest("checkStatAndCode", ApiUrls.transEntryUrl,
						data, "post", null, 4,20000);

				// Unlike the first send, a resend starts a new countdown right away, without
				// waiting for the reply.
				countdownTask = null;
				if (countdownTask == null) {
					countdownTask = new ForgetPasswordCountdownTask(this);
				}
				countdownTask.execute();
			}
		}
	}

	private void initViews() {

		mobileVerifyView = findViewById(R.id.forgetpassword_mobileverifyview);
		setPasswordView = findViewById(R.id.forgetpassword_setpasswordview);
		setPasswordSuccessView = findViewById(R.id.forgetpassword_setpasswordsuccess);

		stepLine1 = (TextView) findViewById(R.id.forgetpassword_line01);
		stepLine2 = (TextView) findViewById(R.id.forgetpassword_line02);
		stepLine3 = (TextView) findViewById(R.id.forgetpassword_line03);

		navBackView = (ImageView) findViewById(R.id.forgetpassword_navback);
		navBackView.setOnClickListener(this);

		mobileInput = (EditText) findViewById(R.id.forgetpassword_mobileverify_mobileinput);

		nextButton = (TextView) findViewById(R.id.forgetpassword_mobileverify_nextbt);

		nextButton.setOnClickListener(this);
		// Next stays disabled until something enables it, so an empty number cannot be sent.
		nextButton.setEnabled(false);
		mobileInput.addTextChangedListener(new MobileInputWatcher(this));

		passwordInput = (EditText) findViewById(R.id.forgetpassword_setpassword__mobileinput);
		smsCodeInput = (EditText) findViewById(R.id.forgetpassword_setpassword_smgcode);
		submitButton = (TextView) findViewById(R.id.forgetpassword_setpassword_submit);
		sendCodeButton = (TextView) findViewById(R.id.forgetpassword_setpassword_sendcode);

		phoneText = (TextView) findViewById(R.id.tv_phone);

		eyeImage = (ImageView) findViewById(R.id.iv_see_password);
		eyeImage.setOnClickListener(this);

		smsCodeInput.addTextChangedListener(new SmsCodeInputWatcher(this));
		passwordInput
				.addTextChangedListener(new NewPasswordInputWatcher(this));

		submitButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);

		// Submit starts disabled; only updateSubmitButton turns it on.
		submitButton.setEnabled(false);

		reloginButton = (TextView) findViewById(R.id.forgetpassword_reloginbt);
		reloginButton.setOnClickListener(this);

	}

	// Enables the submit button only when both inputs are valid
	final void updateSubmitButton() {

		// The background is swapped together with the enabled state so the look matches whether it
		// can be pressed.
		if (passwordValid && codeValid) {

			submitButton.setBackgroundResource(R.drawable.corner_share_bg1);
			submitButton.setEnabled(true);

		} else {

			submitButton.setEnabled(false);
			submitButton.setBackgroundResource(R.drawable.corner_login_bgwhire);
		}

	}

	// Shows the views of the current step; leaves the screen before the first step
	private void showStep() {
		// Each branch highlights one bar, shows one panel and sets whether nav back is visible.
		if (stepIndex == 0) {

			stepLine1.setBackgroundColor(getResources().getColor(
					R.color.bt_color));
			stepLine2.setBackgroundColor(getResources().getColor(
					R.color.linedefault));
			stepLine3.setBackgroundColor(getResources().getColor(
					R.color.linedefault));

			mobileVerifyView.setVisibility(View.VISIBLE);
			setPasswordView.setVisibility(View.GONE);
			setPasswordSuccessView.setVisibility(View.GONE);

			navBackView.setVisibility(View.VISIBLE);

			// Returning to step 0 cancels any running countdown.
			countdownTask.cancel(true);

		} else if (stepIndex == 1) {

			stepLine2.setBackgroundColor(getResources().getColor(
					R.color.bt_color));
			stepLine1.setBackgroundColor(getResources().getColor(
					R.color.linedefault));
			stepLine3.setBackgroundColor(getResources().getColor(
					R.color.linedefault));

			setPasswordView.setVisibility(View.VISIBLE);
			mobileVerifyView.setVisibility(View.GONE);
			setPasswordSuccessView.setVisibility(View.GONE);

			navBackView.setVisibility(View.VISIBLE);

		} else if (stepIndex == 2) {

			stepLine3.setBackgroundColor(getResources().getColor(
					R.color.bt_color));
			stepLine1.setBackgroundColor(getResources().getColor(
					R.color.linedefault));
			stepLine2.setBackgroundColor(getResources().getColor(
					R.color.linedefault));

			setPasswordSuccessView.setVisibility(View.VISIBLE);
			mobileVerifyView.setVisibility(View.GONE);
			setPasswordView.setVisibility(View.GONE);

			// Nav back is hidden on the success panel, and onKeyDown also ignores back there, so
			// the user leaves through relogin.
			navBackView.setVisibility(View.GONE);

		} else {

			// Reached when stepping back from 0 to -1, which closes the screen.
			this.finish();

		}
	}

	/**
	 * 验证密码和验证码
	 */
	private void checkInput() {
		// The password must be 6 to 18 characters inclusive: 5 fails and 18 passes. The code must
		// be exactly 6 characters.
		if (passwordInput.getText().length() < 6
				|| passwordInput.getText().length() > 18) {
			showToast(activity, "密码必须为6到18位", 2000);
		} else if (smsCodeInput.getText().length() != 6) {
			showToast(activity, "验证码错误", 2000);
		} else {
			submitResetPassword();
		}

	}

	// 设置重置新密码

	private void submitResetPassword() {
		String[][] apiParams = new String[5][2];
		apiParams[0][0] = "merId";
		apiParams[0][1] = ApiUrls.channelNo;

		apiParams[1][0] = "usrMp";
		apiParams[1][1] = mobile;

		apiParams[2][0] = "loginPwd";
		// The password is sent as the uppercase MD5 of password plus sign key, and chkValue then
		// signs this hashed value, not the raw password.
		apiParams[2][1] = md5(passwordInput.getText().toString() + ApiUrls.signKey)
				.toUpperCase();

		apiParams[3][0] = "authCode";
		apiParams[3][1] = smsCodeInput.getText().toString();

		apiParams[4][0] = "chkValue";
		apiParams[4][1] = md5(apiParams[0][1] + apiParams[1][1]
				+ apiParams[2][1] + apiParams[3][1] + ApiUrls.signKey)
				.toUpperCase();

		String data = buildJsonParams(apiParams);
		showProgress("正在申请重置密码，请稍候", false);
		// Request id 5 routes the reply to handleResetResult.
		sendHttpRequest("forgetLoginPwd", ApiUrls.transEntryUrl, data,
				"post", null, 5,20000);
	}

	private void handleSendCodeResult() {
		// Both keys must be present; any other reply gets the generic network error dialog.
		if (extraParams.containsKey("transStat")
				&& extraParams.containsKey("respMsg")) {

			if ("S".equals(extraParams.get("transStat"))) {

				// Only a send from the next button advances to step 1 and starts the countdown; a
				// resend already started one.
				if (R.id.forgetpassword_mobileverify_nextbt == currentActionId) {
					stepIndex++;
					showStep();

					countdownTask = null;
					if (countdownTask == null) {
						countdownTask = new ForgetPasswordCountdownTask(this);
					}
					countdownTask.execute();

					sendCodeButton
					.setBackgroundResource(R.drawable.corner_login_bggray);
					sendCodeButton.setTextColor(Color
							.parseColor("#666666"));
				}

				// The success toast shows for both the first send and a resend.
				showToast(activity, "短信验证码发送成功，请注意查收", 2000);
			} else {

				showSingleButtonDialog(activity,
						extraParams.get("respMsg"), "提示", 0, "确定");
			}

		} else {
			showSingleButtonDialog(activity, "网络或系统错误", "提示", 0, "确定");
		}
	}

	private void handleResetResult() {
		if (extraParams.containsKey("transStat")
				&& extraParams.containsKey("respMsg")) {

			// On success the screen finishes and the user goes back to log in.
			if ("S".equals(extraParams.get("transStat"))) {
				showToast(activity, "密码重置成功，请重新登录!", 2000);
				finish();
			} else {
				showSingleButtonDialog(activity,
						extraParams.get("respMsg"), "提示", 0, "确定");
			}

		} else {
			showSingleButtonDialog(activity, "网络或系统错误", "提示", 0, "确定");
		}
	}

	@Override
	public void onDataReceived(HashMap<String, String> result, int status) {
		super.onDataReceived(result, status);
		// Stored before the switch because both result handlers read extraParams.
		this.extraParams = result;
		// The progress dialog is closed for every reply, whatever its id.
		dismissProgress();

		switch (status) {
		case 4:
			handleSendCodeResult();
			break;

		case 5:
			handleResetResult();
			break;

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.forgetpassword_setpassword_sendcode:
			sendVerificationCode(R.id.forgetpassword_setpassword_sendcode);
			break;
		case R.id.forgetpassword_navback:

			// Same stepping as the back key, except there is no step-2 guard; nav back is hidden
			// at step 2 anyway.
			stepIndex--;
			showStep();

			break;
		case R.id.forgetpassword_mobileverify_nextbt:

			mobile = mobileInput.getText().toString();
			sendVerificationCode(R.id.forgetpassword_mobileverify_nextbt);
			// Needs at least 11 characters. For an 11-digit number, characters 1–3 and 9–11 stay
			// visible around five asterisks.
			phoneText.setText(mobile.substring(0, 3) + "*****"
					+ mobile.substring(8, 11));
			break;

		case R.id.forgetpassword_reloginbt:

			finish();

			break;
		case R.id.iv_see_password:

			// Switches between plain and masked text and changes the eye icon to match.
			passwordVisible = !passwordVisible;
			if (passwordVisible) {
				passwordInput
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				eyeImage.setImageResource(R.drawable.resetpwd_eye_open);
			} else {
				passwordInput
				.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				eyeImage.setImageResource(R.drawable.reset_eye_n);
			}
			break;
		case R.id.forgetpassword_setpassword_submit:

			checkInput();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_forgetpassword);

		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {

			// Back is consumed on the success panel, so it does nothing there.
			if (stepIndex == 2) {
				return true;
			}

			stepIndex--;

			// Stepping back from step 0 goes to -1 and falls through to the default back handling.
			if (stepIndex < 0) {
				return super.onKeyDown(keyCode, event);
			}

			showStep();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
