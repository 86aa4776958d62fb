/*
 * Collects a bank card number and its reserved phone number, adds the session user's id, name and
 * ID card, and posts them as a signed "bankCardSigning" request. onCreate fills the form through
 * initViews; the next button runs checkInput, which calls requestBindCard once both fields are
 * filled. The reply comes back through onDataReceived under tag 213 and goes to handleBindResult.
 * That method opens AddbankResultActivity with type "1" or "2" and closes this form.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;

import java.util.HashMap;

/**
 * 绑卡界面
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener{

	private EditText nameEditText,idCardEditText,cardNoEditText,phoneEditText;
	/**
	 * Filled by checkInput and read by requestBindCard, so checkInput must run before each
	 * request.
	 */
	private String cardNo,phone;
	
	//处理绑卡结果
	private void handleBindResult(HashMap<String, String> result){
		// A reply without both keys is shown as a network or system error, and the user stays on
		// the form.
		if(result.containsKey("transStat")&&result.containsKey("respMsg"))
		{
			Intent i = new Intent();
			i.setClass(AddBankCardActivity.this, AddbankResultActivity.class);
			// Only "S" counts as success; any other status, including a missing value, sends type
			// "2", and the result screen then shows respMsg as the reason.
			if("S".equals(result.get("transStat"))){
				i.putExtra("type", "1");
			}else{
				i.putExtra("type", "2");
			}
			i.putExtra("respMsg", result.get("respMsg"));
			startActivity(i);
			// Closing the form means leaving the result screen does not return here.
			finish();
		}
		else
		{
			showSingleButtonDialog(activity, "网络或系统错误", "提示", 0, "确定");
		}
	}
	
	private void initViews() {
		this.findViewById(R.id.realNameImageViewBack).setOnClickListener(new AddBankCardBackListener(this));
		this.findViewById(R.id.tv_next).setOnClickListener(this);
		this.findViewById(R.id.realNameTextViewProtocol).setOnClickListener(this);
		
		nameEditText = (EditText) this.findViewById(R.id.et_name);
		// Appending "" turns a null name into the text "null" rather than an empty field.
		nameEditText.setText(UserSession.getInstance().getName()+"");
		idCardEditText = (EditText) this.findViewById(R.id.et_idcard_number);
		// Masks the ID card as its first character, sixteen asterisks and its last character, so
		// "1234567890" shows as "1****************0"; the request reads the full value from the
		// session, not from this field.
		idCardEditText.setText("" + UserSession.getInstance().getIdCard().substring(0, 1) 
				+ "****************" + UserSession.getInstance().getIdCard().substring(UserSession.getInstance().getIdCard().length() - 1));
		cardNoEditText = (EditText) this.findViewById(R.id.et_bandcard);
		phoneEditText = (EditText) this.findViewById(R.id.et_phonenumber);
	}
	
	/**
	 * 检查卡号和手机号是否已填写
	 */
	private void checkInput() {
		// Trimming makes a field that holds only spaces count as empty.
		cardNo = cardNoEditText.getText().toString().trim();
		phone = phoneEditText.getText().toString().trim();
		
		// The card number is checked before the phone, so only the first empty field is reported;
		// the format of either field is not checked.
		if(TextUtils.isEmpty(cardNo)){
			showToast(this, "请输入银行卡卡号", Toast.LENGTH_LONG);
		}else if(TextUtils.isEmpty(phone)){
			showToast(this, "请输入银行卡预留手机号", Toast.LENGTH_LONG);
		}else{
			requestBindCard();
		}
	}
	
	/*
	 * 请求绑卡
	 */
	private void requestBindCard() {
		// Dismissed in onDataReceived or in onNoNetwork.
		showProgress("加载中，请稍候",false);
		String[][] param = new String[7][2];
		param[0][0] = "merId";
		param[0][1] = ApiUrls.channelNo;
		param[1][0] = "cardNo";
		param[1][1] = cardNo;
		param[2][0] = "userId";
		param[2][1] = UserSession.getInstance().getUserId();
		param[3][0] = "name";
		param[3][1] = UserSession.getInstance().getName();
		param[4][0] = "idCard";
		param[4][1] = UserSession.getInstance().getIdCard();
		param[5][0] = "phoneNo";
		param[5][1] = phone;
		param[6][0] = "chkValue";
		// The check value is the uppercase MD5 of merId, cardNo, userId, idCard and phoneNo joined
		// in that order, then signKey; name is sent but not signed, and changing this order or set
		// changes the value.
		param[6][1] = this.md5(param[0][1] + param[1][1] + param[2][1] + param[4][1] + param[5][1] + ApiUrls.signKey).toUpperCase();
		
		String jsonStr = buildJsonParams(param);
		// Tag 213 is what onDataReceived matches to route the reply to handleBindResult.
		sendHttpRequest("bankCardSigning", ApiUrls.transEntryUrl,jsonStr,"post",null,213,20000);
	}
	
	@Override
	public void onDataReceived(HashMap<String, String> data, int tag) {
		// The progress dialog closes for every tag, before dispatch.
		dismissProgress();
		switch (tag) {
		case 213:
			handleBindResult(data);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onNoNetwork() {
		super.onNoNetwork();
		// Without this, the loading dialog from requestBindCard would stay up when there is no
		// network.
		dismissProgress();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_next:
			checkInput();
			break;
		case R.id.realNameTextViewProtocol:
			Intent protocolIntent = new Intent();
			// The agreement link opens bindCardUrl in WebviewActivity.
			protocolIntent.putExtra("url", ApiUrls.bindCardUrl);
			protocolIntent.setClass(this, WebviewActivity.class);
			startActivity(protocolIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realname);
		this.initViews();
	}
	

}
