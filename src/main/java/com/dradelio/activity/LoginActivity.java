/*
 * Drives the login screen: it pre-fills the saved phone number and any remembered password digest,
 * checks and signs the login fields, posts them, and sends the reply through an update check
 * before completing login. The reply reaches onDataReceived, which passes it to handleVersionInfo.
 * That method shows an update dialog, shows a confirm dialog whose action 10 later opens updateUrl
 * in onItemSelected, or calls handleLoginResult straight away. On success, handleLoginResult saves
 * the login id and digest, fills the UserSession singleton and replaces this screen with
 * MainActivity. phoneValid and passwordValid are never assigned in this class; updateLoginButton
 * only reads them.
 */
package com.dradelio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.dradelio.R;
import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.utils.AppContext;
import com.dradelio.utils.PreferenceHelper;
import com.dradelio.view.UpdateDialog;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private PreferenceHelper prefs;
	private EditText userIdEdit, passwordEdit;
	private TextView forgetPasswordView, registerView, loginButton;
	/**
	 * Package-visible flags; updateLoginButton enables the login button only when both are true.
	 */
	boolean phoneValid, passwordValid;
	private Intent navIntent;

	
	/**
	 * Decides whether handleLoginResult keeps the sent digest. initViews sets it from whether a
	 * saved password exists, and the check image flips it.
	 */
	private boolean rememberPassword = false;
	/**
	 * The password value actually sent in the last login request, either a fresh uppercase digest
	 * or the reused saved digest. handleLoginResult stores it when rememberPassword is set.
	 */
	private String loginPwd;
	private ImageView rememberCheckImage;

	public UserSession userInfo;
	



	/**
	 * Download address read from the version JSON; onItemSelected opens it for actions 10 and 11.
	 */
	private String updateUrl;
	
	
	/**
	 * An updateFlg of "0" skips the version logic entirely. Otherwise the versionInfo JSON selects
	 * the branch. A type of 2 shows an update dialog, and its callback receives responseData. A
	 * type of 1 shows a confirm dialog and does not handle the login result here. Any other type,
	 * an empty versionInfo or unparsable JSON goes straight to handleLoginResult.
	 */
	private void handleVersionInfo(HashMap<String, String> responseData) {
		dismissProgress();
		String versionInfo = responseData.get("versionInfo");
		String updateFlg = responseData.get("updateFlg");
		if (updateFlg != null && updateFlg.equals("0")) {
			handleLoginResult(responseData);
			return;
		}
		if (!TextUtils.isEmpty(versionInfo)) {
			try {
				JSONObject myJsonObject = new JSONObject(versionInfo);
				// The int is turned into a string so it can be compared with "2" and "1". A
				// missing type becomes "0" and reaches the final else branch.
				String type = "" + myJsonObject.optInt("type", 0);
				updateUrl = myJsonObject.optString("url", "");
				// A missing key yields "", which is then compared with the stored latestVersion.
				String version = myJsonObject.optString("verssion", "");
				String description = myJsonObject.optString("description", "");
				// Both an empty value and the literal text "null" are treated as absent and
				// replaced by the default upgrade message.
				if (TextUtils.isEmpty(description) || description.equals("null")) {
					description = "发现新版本，建议升级！";
				}
				PreferenceHelper configuration = new PreferenceHelper(this,
						"PUBLIC_PARAMS");
				// Example: type 2 with server version "2.1" and a stored latestVersion of "2.0"
				// takes this branch and always shows the update dialog.
				if ("2".equals(type)
						&& !version.equals(configuration.getString("latestVersion"))) {
					Dialog dialog = UpdateDialog.create(this, updateUrl, description,
							version, false, new LoginRetryCallback(this,responseData));
					dialog.show();
				} else if ("2".equals(type)
						&& version.equals(configuration.getString("latestVersion"))) {
					// When the versions match, the dialog appears only if the stored
					// appUpdateStadus is not 1. If it is 1, login simply continues.
					if (configuration.getInt("appUpdateStadus", 0) != 1) {
						Dialog dialog = UpdateDialog.create(this, updateUrl,
								description, version, false,
								new LoginSameVersionRetryCallback(this,responseData));
						dialog.show();
					} else {
						handleLoginResult(responseData);

					}
				} else if ("1".equals(type)) {
					// onItemSelected matches action code 10 to open updateUrl. This path does not
					// continue the login.
					showConfirmDialog(activity, description, "更新", 10,
							"马上升级", "取消", false);
				} else {
					handleLoginResult(responseData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				handleLoginResult(responseData);
			}

		} else {
			handleLoginResult(responseData);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering with AppContext lets exitApp, which the back key triggers, close this screen
		// too.
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_login);
		initViews();
	}

	private void initViews() {
		// The "login_user_id" store holds "meihao_loginId" and "password", which doLogin and
		// handleLoginResult read and write.
		prefs = new PreferenceHelper(activity, "login_user_id");
		userIdEdit = (EditText) findViewById(R.id.login_useridEdittext);
		passwordEdit = (EditText) findViewById(R.id.login_passwordEdittext);
		forgetPasswordView = (TextView) findViewById(R.id.login_forgetpassword);
		registerView = (TextView) findViewById(R.id.login_registerbt);
		loginButton = (TextView) findViewById(R.id.login_loginbt);
		userIdEdit.addTextChangedListener(new LoginPhoneWatcher(this));
		passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));
		rememberCheckImage = (ImageView) findViewById(R.id.register_mobileverify_checkedimg);
		rememberCheckImage.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		loginButton.setOnClickListener(this);


		userIdEdit.setText(prefs.getStringDefault("meihao_loginId", ""));
			// A non-empty saved value means the last successful login had remember switched on.
			// The field receives the stored digest, not the typed password, and doLogin recognises
			// it.
			String tempPassword = prefs.getStringDefault(
					"password", "");
			if (TextUtils.isEmpty(tempPassword)) {
				rememberPassword = false;
			} else {
				passwordEdit.setText("" + tempPassword);
				rememberPassword = true;
			}
		if(rememberPassword){

			rememberCheckImage.setImageResource(R.drawable.investment_info_yes);
		}else{

			rememberCheckImage.setImageResource(R.drawable.investmentinfo_no);
		}
	}

	final void updateLoginButton() {
		if (passwordValid && phoneValid) {
			loginButton.setBackgroundResource(R.drawable.corner_share_bg1);
			loginButton.setEnabled(true);
		} else {
			loginButton.setBackgroundResource(R.drawable.corner_login_bggray);
			loginButton.setEnabled(false);
		}
	}

	private void toggleRememberPassword() {
		if (rememberPassword) {
			rememberPassword = false;
			rememberCheckImage
					.setImageResource(R.drawable.investmentinfo_no);
		} else {
			rememberPassword = true;
			rememberCheckImage
					.setImageResource(R.drawable.investment_info_yes);
		}
	}

	/**
	 * The field values are read, checked in order (phone first, then password length), and the
	 * signed parameters are posted. The first failing check shows a toast and stops.
	 */
	private void doLogin() {
		String mainId = userIdEdit.getText().toString();
		String password = passwordEdit.getText().toString().trim();
		// 记住的密码只保存登录时发送的摘要，回填后原样发送
		boolean savedDigest = password.length() == 32 && password.equals(prefs.getStringDefault("password", ""));
		// The phone must be 6 or 11 characters long and start with "1". For example, "13800000000"
		// passes and "23800000000" fails.
		if (mainId.length() != 6 && mainId.length() != 11
				|| !mainId.startsWith("1")) {
			showToast(this, "无效的手机号码", 0);
			return;
		} else if (!savedDigest && (password.length() > 18 || password.length() < 6)) {
			showToast(this, "密码长度必须在6到18位", 0);
			return;
		} else {
			// There are six name/value pairs. chkValue joins the first five values in exactly this
			// order, so reordering or adding a field changes the signature.
			String[][] paramsArr = new String[6][2];
			paramsArr[0][0] = "merId";
			paramsArr[0][1] = ApiUrls.channelNo;
			paramsArr[1][0] = "usrMp";
			paramsArr[1][1] = mainId;
			paramsArr[2][0] = "loginPwd";
			paramsArr[2][1] = savedDigest ? password : md5(password + ApiUrls.signKey).toUpperCase();
			// Kept so handleLoginResult can store what was actually sent.
			loginPwd = paramsArr[2][1];
			paramsArr[3][0] = "appPlatform";
			paramsArr[3][1] = "01";
			paramsArr[4][0] = "appVersion";
			paramsArr[4][1] = getVersionName();
			paramsArr[5][0] = "chkValue";
			// 校验值：前面各参数值与签名密钥拼接后取 MD5
			paramsArr[5][1] = md5(paramsArr[0][1] + paramsArr[1][1]
					+ paramsArr[2][1] + paramsArr[3][1] + paramsArr[4][1]
					+ ApiUrls.signKey).toUpperCase();

			String loginParams = buildJsonParams(paramsArr);


			showProgress("正在登录，请稍候", false);
			// The reply arrives in onDataReceived, which does not inspect the request code 3.
			sendHttpRequest("usrLogin", ApiUrls.transEntryUrl, loginParams, "post",
					null, 3, 20000);
		}
	}

	/**
	 * Only a transStat of "S" counts as success; any other value shows respMsg in a dialog.
	 */
	void handleLoginResult(HashMap<String, String> responseData) {
		if ("S".equals(responseData.get("transStat"))) {
			prefs.putBoolean("isFirstTime", true);
			prefs.putString("meihao_loginId", userIdEdit
					.getText().toString());
			if (rememberPassword) {
				// The stored value is the sent digest, never the typed text. Writing "" clears it,
				// so the next launch starts with remember off.
				prefs.putString("password", loginPwd);
			} else {
				prefs.putString("password", "");
			}
			// The password field is emptied once it has been saved or cleared.
			passwordEdit.setText("");

			userInfo = UserSession.getInstance();
			userInfo.setCertId(responseData.get("certId"));
			userInfo.setUsrName(responseData.get("usrName"));
			userInfo.setUsrMp(userIdEdit.getText().toString());
			// Y/N flags are false unless the value is exactly "Y", which includes when the key is
			// missing.
			userInfo.setHaveIdChk("Y".equals(responseData.get("haveIdChk")));
			userInfo.setHaveTransPwd("Y".equals(responseData.get("haveTransPwd")));
			// Concatenating with "" turns a missing key into the string "null" rather than a null
			// reference.
			userInfo.setLoginRoleType(""+ responseData.get("loginRoleType"));
			userInfo.setOrgId(""+ responseData.get("orgId"));
			userInfo.setOrgLevel(""+ responseData.get("orgLevel"));
			userInfo.setUserId(""+ responseData.get("userId"));
			userInfo.setMerOrgId(""+ responseData.get("merOrgId"));
			userInfo.setIsBind(""+ responseData.get("isBind"));
			userInfo.setCmpsId(""+ responseData.get("cmpsId"));
			userInfo.setCmpsGuuid(""+ responseData.get("cmpsGuuid"));
			userInfo.setTwoGuuid(""+ responseData.get("twoGuuid"));
			userInfo.setSecurityFlag(""+ responseData.get("securityFlag"));
			userInfo.setBankFlag(""+ responseData.get("bankFlag"));
			userInfo.setInviteCode(""+ responseData.get("inviteCode"));

			Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			// With CLEAR_TOP and SINGLE_TOP, an existing MainActivity receives the intent through
			// onNewIntent instead of a second copy being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		} else {
			showSingleButtonDialog(this, responseData.get("respMsg"),
					"提示", 0, "确定");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_loginbt:
			doLogin();
			break;
		case R.id.login_registerbt:
			navIntent = new Intent();
			navIntent.setClass(this, RegisterActivity.class);
			startActivity(navIntent);
			break;
		case R.id.login_forgetpassword:
			navIntent = new Intent();
			navIntent.setClass(this, ForgetPasswordActivity.class);
			startActivity(navIntent);
			break;
		case R.id.register_mobileverify_checkedimg:
			toggleRememberPassword();
			break;
		default:

			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key exits the whole app through AppContext instead of returning to an earlier
		// screen.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			AppContext.getInstance().exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDataReceived(HashMap<String, String> responseData,
			int requestCode) {
		super.onDataReceived(responseData, requestCode);
		dismissProgress();
		// Every reply goes through the update check, whatever its request code.
		handleVersionInfo(responseData);
	}

	@Override
	public void onItemSelected(int action) {
		super.onItemSelected(action);
		// Actions 10 and 11 both open updateUrl in a viewer. Any failure to parse or start it is
		// caught and reported in a dialog with code 5.
		if (action == 10) {
			try {
				Intent in = new Intent();
				in.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(updateUrl);
				in.setData(content_url);
				startActivity(in);
			} catch (Exception e) {
				showSingleButtonDialog(this, "无效的地址", "提示",
						5, "确定");
				e.printStackTrace();
			}
		} else if (action == 11) {
			try {
				Intent in = new Intent();
				in.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(updateUrl);
				in.setData(content_url);
				startActivity(in);
			} catch (Exception e) {
				showSingleButtonDialog(this, "无效的地址", "提示",
						5, "确定");
				e.printStackTrace();
			}
		}

	}
}
