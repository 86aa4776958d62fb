/*
 * Runs a two-step real-name check. Step 0 collects a name and an 18-character ID number and sends
 * them to the server; on success, step 1 shows a notice panel. stepIndex drives the screen:
 * updateStepView redraws the indicators, panels and button text for 0 or 1, and finishes the
 * activity for any other value. The Next button is enabled only while the agreement flag and both
 * input flags are true.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelio.config.ApiUrls;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.session.UserSession;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class RealNameActivity extends BaseActivity implements OnClickListener {

	private ImageView backImage, step1Indicator, step2Indicator;
	private EditText nameEditText, cardEditText;
	private ImageView checkImage;

	private TextView protocolText;
	private Button nextButton;
	private LinearLayout idCheckLayout;
	private LinearLayout attentionLayout;

	private boolean agreed = true;
	/**
	 * Package-visible, so classes in this package can update them; updateNextButton reads them
	 * together with agreed.
	 */
	boolean nameValid = true, cardValid = true;
	private int stepIndex;

	private void initViews() {
		backImage = (ImageView) findViewById(R.id.realNameImageViewBack);
		step1Indicator = (ImageView) findViewById(R.id.realNameImageViewStep1);
		step2Indicator = (ImageView) findViewById(R.id.realNameImageViewStep2);
		nameEditText = (EditText) findViewById(R.id.realNameEditTextName);
		cardEditText = (EditText) findViewById(R.id.realNameEditTextCard);
		
		cardEditText.addTextChangedListener(new CardTextWatcher(this));
		nameEditText.addTextChangedListener(new RealNameTextWatcher(this));

		checkImage = (ImageView) findViewById(R.id.realNameImageViewCheck);
		protocolText = (TextView) findViewById(R.id.realNameTextViewProtocol);
		nextButton = (Button) findViewById(R.id.realNameButtonNext);
		idCheckLayout = (LinearLayout) findViewById(R.id.realNameIdCheck);
		attentionLayout = (LinearLayout) findViewById(R.id.realNameLinearLayoutAttention);

		protocolText.setOnClickListener(this);
		backImage.setOnClickListener(this);
		checkImage.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// Starts disabled even though all three flags start true, and stays so until
		// updateNextButton runs.
		nextButton.setEnabled(false);
	}

	private void checkInput() {
		
		// The name is trimmed before counting, so "A " fails with length 1. The ID number is not
		// trimmed and must be exactly 18 characters.
		if (nameEditText.getText().toString().trim().length() < 2) {
			showToast(activity, "姓名格式错误", 2000);
		} else if (cardEditText.getText().toString().length() != 18) {
			showToast(activity, "请输入18位有效身份证号码", 2000);
		} else {
			requestIdCheck();
		}
	}

	private void requestIdCheck() {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("usrMp", UserSession.getInstance().getUserMobile());
		params.put("usrName", nameEditText.getText().toString());
		// Upper-casing turns a trailing check letter x into X before sending; the session below
		// keeps the text as typed.
		params.put("certId", cardEditText.getText().toString().toUpperCase());

		showProgress("正在实名认证，请稍候", false);
		ApiClient.getInstance().sendCommand("idCheck", params, responseCallback,
				ApiCommand.IDCHECK);
	}

	private void handleIdCheckResult() {
		// Both keys must be present; otherwise a generic error dialog appears whatever transStat
		// holds.
		if (responseData.containsKey("transStat")
				&& responseData.containsKey("respMsg")) {
			if ("S".equals(responseData.get("transStat"))) {
				UserSession.getInstance().setRealNameVerified(true);
				UserSession.getInstance().setCertId(cardEditText.getText().toString());
				UserSession.getInstance().setUserName(nameEditText.getText().toString());
				// The whole session, now marked verified, is written as JSON under key UserInfo in
				// the preferences file UserInfo.
				new PreferenceHelper(this, "UserInfo").putString("UserInfo", JsonUtils.toJson(UserSession.getInstance()));
				
				// Moves from 0 to 1, so updateStepView shows the notice panel.
				stepIndex++;
				updateStepView();
				
			} else {
				showSingleButtonDialog(activity, "" + responseData.get("respMsg"), "提示", 0, "确定");
			}
		} else {
			showSingleButtonDialog(activity, "网络或系统错误", "提示", 0, "确定");
		}
	}
	
	private void updateStepView() {
		if (stepIndex == 0) {
			step1Indicator
			.setBackgroundColor(getResources().getColor(R.color.bt_color));
			step2Indicator
					.setBackgroundColor(getResources().getColor(R.color.linedefault));
			idCheckLayout.setVisibility(View.VISIBLE);
			attentionLayout.setVisibility(View.GONE);
			
			nextButton.setText(getResources().getString(R.string.string_suresubmit));
			backImage.setVisibility(View.VISIBLE);
		} else if (stepIndex == 1) {
			step2Indicator
			.setBackgroundColor(getResources().getColor(R.color.bt_color));
			step1Indicator
					.setBackgroundColor(getResources().getColor(R.color.linedefault));
			idCheckLayout.setVisibility(View.GONE);
			attentionLayout.setVisibility(View.VISIBLE);
			
			nextButton.setText(getResources().getString(R.string.string_realname_okBt));
			backImage.setVisibility(View.GONE);
		} else {
			// Any value other than 0 or 1, such as -1 after backing out of step 0, closes the
			// screen.
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realname1);
		initViews();
	}

	@Override
	public void onRequestSuccess(ApiCommand apiCmd, Object data) {
		super.onRequestSuccess(apiCmd, data);
		// Every response is handled as an id check result, since that is the only command sent
		// here.
		dismissProgress();
		handleIdCheckResult();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.realNameImageViewBack:
			// At step 0 this gives -1 and finishes. At step 1 the icon is hidden, so this only
			// runs from step 0.
			--stepIndex;
			updateStepView();
			break;
		case R.id.realNameTextViewProtocol:
			Intent intent = new Intent();
			intent.putExtra("url", ApiUrls.accountUrl);
			intent.setClass(this, WebviewActivity.class);
			startActivity(intent);
			break;
		case R.id.realNameImageViewCheck:
			if (agreed) {
				agreed = false;
				checkImage.setBackgroundResource(R.drawable.iconunchecked);
			} else {
				agreed = true;
				checkImage.setBackgroundResource(R.drawable.iconchecked);
			}
			updateNextButton();
			break;
		case R.id.realNameButtonNext:
			if(stepIndex==0){
				checkInput();
			}else if(stepIndex==1){
				finish();
			}
			break;
		}
	}

	final void updateNextButton() {
		if (agreed && cardValid && nameValid) {
			nextButton
					.setBackgroundColor(getResources().getColor(R.color.bt_color));
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
			nextButton.setBackgroundColor(getResources().getColor(
					R.color.bt_color_enable));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// At step 1 the back key is swallowed, so the notice can be left only through the Next
			// button. At step 0, stepIndex becomes -1 and the activity finishes, and the event
			// still goes on to the default handler.
			if(stepIndex==1)return true;
			--stepIndex;
			updateStepView();
		}
		return super.onKeyDown(keyCode, event);
	}
}
