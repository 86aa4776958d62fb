/*
 * Runs a two-step phone registration in which step 0 shows mobileVerifyView and step 1 shows
 * setPasswordView. Clicks arrive in onClick. requestSmsCode validates the inputs and sends
 * checkMpAndCode, and the reply returns through onRequestSuccess to handleSmsResult, which
 * advances stepIndex and starts the countdown when the request came from register_bt_01.
 * register_bt_02 goes through verifyCode to submitRegister, and its usrRegist reply reaches
 * handleRegisterResult, which fills UserSession and opens PatternLockActivity. stepIndex,
 * lastClickedId and mobileNumber carry state between these calls, and the back handlers lower
 * stepIndex through showStep.
 */
package com.dradelio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelio.config.ApiUrls;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.session.UserSession;
import com.dradelio.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {



    /** 页面可见图层View */
    private View mobileVerifyView, setPasswordView;
    private LinearLayout cityLayout;
    /** 手机号验证页面View */
    private ImageView navBackImage, agreementCheckImage;
    private TextView protocolText, shouldKnowText;
    private EditText mobileInput;
    private Button registerButton;
    /** 是否同意协议、密码是否可见 */
    private boolean agreementChecked = false,passwordVisible = true;
    /** 手机号是否输入正确、密码是否输入正确、是否可以点击下一步 */
    boolean mobileValid, passwordValid, nextEnabled;

    /** MyHandler、倒计时Task */
    Handler handler = new RegisterHandler(this);
    /**
     * A new instance is built before every execute call, in requestSmsCode and in handleSmsResult;
     * an instance is never reused.
     */
    private RegisterCountdownTask countDownTask;

    /** 倒计时 */
    int countdownSeconds = 0;

    /**
     * Current step: 0 shows mobileVerifyView and 1 shows setPasswordView, while any other value
     * makes showStep finish the activity. It starts at 0, only a successful SMS reply to
     * register_bt_01 raises it, and the back handlers lower it.
     */
    private int stepIndex;
    /** 用户输入的手机号 */
    private String mobileNumber;
    /** 是点击了哪个按钮获取短信验证码*/
    private int lastClickedId;

    /** 设置密码页面控件 */
    private ImageView passwordToggleImage;
    private EditText passwordInput, codeInput;
    TextView sendCodeText;
    private TextView nextButton;

    /**
     * 发送消息通知UI线程更新UI组件
     *
     * @param what
     * @param obj
     */
    void showMessage(int what, String obj) {
        // Packs what and obj into a Message and queues it on handler, so the work is done by
        // RegisterHandler rather than by the caller.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * 校验密码格式，不合格时提示并返回true
     **/
    private boolean isPasswordInvalid(String password) {

        // Null or empty input is rejected first, so the regex and the loop below always see at
        // least one character.
        if (password == null || password.length() == 0) {
            this.showToast(this.activity, "\u5bc6\u7801\u652f\u6301\u5b57\u6bcd\u3001\u6570\u5b57\u3001\u7b26\u53f76-20\u4f4d\uff0c\u5fc5\u987b\u5305\u542b\u5176\u4e2d\u81f3\u5c11\u4e24\u79cd", 2000);
            return true;
        }

        // A single character anywhere inside the escaped range of this pattern rejects the
        // password, because find() searches the whole string.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pattern.matcher(password);

        if (matcher.find()) {
            this.showToast(this.activity, "\u5bc6\u7801\u652f\u6301\u5b57\u6bcd\u3001\u6570\u5b57\u3001\u7b26\u53f76-20\u4f4d\uff0c\u5fc5\u987b\u5305\u542b\u5176\u4e2d\u81f3\u5c11\u4e24\u79cd", 2000);
            return true;
        }

        boolean hasNumber = false;
        boolean hasLetter = false;

        // One pass records whether any digit and any letter appear; the Character methods also
        // accept digits and letters outside ASCII.
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                hasNumber = true;
            }
            if (Character.isLetter(password.charAt(i))) {
                hasLetter = true;
            }
        }

        // Rejection rules in order: no digit and no letter (for example "!!!!!!"), then all ASCII
        // digits ("123456"), then all ASCII letters ("abcdef"). "abc123" and "abc!!!" pass all
        // three and return false.
        if (hasNumber == false && hasLetter == false) {
            this.showToast(this.activity, "\u5bc6\u7801\u652f\u6301\u5b57\u6bcd\u3001\u6570\u5b57\u3001\u7b26\u53f76-20\u4f4d\uff0c\u5fc5\u987b\u5305\u542b\u5176\u4e2d\u81f3\u5c11\u4e24\u79cd", 2000);
            return true;
        } else if (Pattern.compile("[0-9]*").matcher(password).matches()) {
            this.showToast(this.activity, "\u5bc6\u7801\u652f\u6301\u5b57\u6bcd\u3001\u6570\u5b57\u3001\u7b26\u53f76-20\u4f4d\uff0c\u5fc5\u987b\u5305\u542b\u5176\u4e2d\u81f3\u5c11\u4e24\u79cd", 2000);
            return true;
        } else if (password.matches("[a-zA-Z]+")) {
            this.showToast(this.activity, "\u5bc6\u7801\u652f\u6301\u5b57\u6bcd\u3001\u6570\u5b57\u3001\u7b26\u53f76-20\u4f4d\uff0c\u5fc5\u987b\u5305\u542b\u5176\u4e2d\u81f3\u5c11\u4e24\u79cd", 2000);
            return true;
        }

        // false means the password passed every rule; callers read true as "already reported,
        // stop".
        return false;

    }

    @SuppressLint("DefaultLocale")
    private void requestSmsCode(int id) {


        // Checks run in a fixed order, and the first failure shows its toast and returns without
        // sending anything: empty mobile, bad mobile form, password length, space,
        // isPasswordInvalid, unticked agreement, running countdown.
        if (TextUtils.isEmpty(mobileInput.getText())) {
            this.showToast(this.activity, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7", 1);
            return ;
        }

        // Only the length and the first character are checked. An 11-character value starting with
        // 1 passes, while 10 characters or a leading 2 fail.
        if (mobileInput.getText().length() != 11 || false == mobileInput.getText().toString().startsWith("1")) {

            this.showToast(this.activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7", 1);
            return ;
        }

        // Allowed length is 6 to 20 inclusive, so 5 or 21 characters stop here, before the
        // character rules run.
        if (passwordInput.getText().length() < 6 || passwordInput.getText().length() > 20) {

            this.showToast(this.activity, "\u5bc6\u7801\u652f\u6301\u5b57\u6bcd\u3001\u6570\u5b57\u3001\u7b26\u53f76-20\u4f4d\uff0c\u5fc5\u987b\u5305\u542b\u5176\u4e2d\u81f3\u5c11\u4e24\u79cd", 1);
            return ;
        }

        //带有空格
        if (passwordInput.getText().toString().contains(" ")){
            this.showToast(this.activity, "\u5bc6\u7801\u4e0d\u80fd\u5305\u542b\u7a7a\u683c", 1);
            return ;
        }

        if (isPasswordInvalid(passwordInput.getText().toString())){
            return ;
        }

        if (agreementChecked == false) {
            this.showToast(this.activity, "\u8bf7\u52fe\u9009\u670d\u52a1\u534f\u8bae", 1);
            return ;
        }

        // countdownSeconds is only read here. While it is nonzero a new request is refused, and
        // the toast includes the remaining value.
        if (countdownSeconds != 0) {
            this.showToast(this.activity, countdownSeconds + "s\u4e4b\u540e\u624d\u53ef\u4ee5\u91cd\u65b0\u83b7\u53d6\u77ed\u4fe1", 1);
            return ;
        }
        // Recorded before sending so that handleSmsResult can tell which control triggered the
        // reply.
        lastClickedId = id;

        // From register_bt_01 the countdown waits for a successful reply. From the send-code text
        // it starts right away, but only when sendCodeText is clickable.
        if (id == R.id.register_bt_01){

            Map<String, Object> param = new HashMap<String, Object>();
            // mobileNumber was copied from mobileInput in onClick just before this call.
            param.put("usrMp", mobileNumber);
            showProgress("\u6b63\u5728\u53d1\u9001\u77ed\u4fe1\u9a8c\u8bc1\u7801\uff0c\u8bf7\u7a0d\u5019", false);
            ApiClient.getInstance().sendCommand("checkMpAndCode", param, responseCallback, ApiCommand.CHECKMPANDCODE);

        }else {
            if (sendCodeText.isClickable()){
                Map<String, Object> param = new HashMap<String, Object>();
                // Resends use mobileNumber as captured at the last register_bt_01 click, not the
                // current mobileInput text.
                param.put("usrMp", mobileNumber);
                showProgress("\u6b63\u5728\u53d1\u9001\u77ed\u4fe1\u9a8c\u8bc1\u7801\uff0c\u8bf7\u7a0d\u5019", false);
                ApiClient.getInstance().sendCommand("checkMpAndCode", param, responseCallback, ApiCommand.CHECKMPANDCODE);
                // The field is cleared and then rebuilt, so the null test is always true and every
                // execute runs on a fresh task.
                countDownTask = null;
                if (countDownTask == null) {
                    countDownTask = new RegisterCountdownTask(RegisterActivity.this);
                }
                countDownTask.execute();
            }
        }

    }

    /**
     * 初始化控件
     */
    private void initViews() {

        /* 初始化控件 */
        mobileVerifyView = findViewById(R.id.register_mobileverifyview);
        setPasswordView = findViewById(R.id.register_setpasswordview);
        cityLayout = (LinearLayout) findViewById(R.id.register_city_linear);

        /* mobile verify 手机号验证 */
        navBackImage = (ImageView) findViewById(R.id.register_navback);
        mobileInput = (EditText) findViewById(R.id.register_mobileverify_mobileinput);
        // Each watcher receives this activity; the flags and update methods they can reach are
        // package-private here.
        mobileInput.addTextChangedListener(new MobileWatcher(this));
        navBackImage.setOnClickListener(this);

        agreementCheckImage = (ImageView) findViewById(R.id.register_mobileverify_checkedimg);
        protocolText = (TextView) findViewById(R.id.tv_register_user_protocol);
        shouldKnowText = (TextView) findViewById(R.id.tv_register_user_shouldknow);
        agreementCheckImage.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        shouldKnowText.setOnClickListener(this);


        /* set password 设置密码 */
        passwordToggleImage = (ImageView) findViewById(R.id.registersetpassword_splipswitch);
        passwordInput = (EditText) findViewById(R.id.registersetpassword_passwordinput);
        codeInput = (EditText) findViewById(R.id.registersetpassword_smgcode);
        sendCodeText = (TextView) findViewById(R.id.registersetpassword_sendcode);
        codeInput.addTextChangedListener(new CodeWatcher(this));
        passwordInput.addTextChangedListener(new PasswordWatcher(this));

        // Both action buttons start unclickable and become clickable only through
        // updateRegisterButton and updateNextButton.
        registerButton = (Button) findViewById(R.id.register_bt_01);
        cityLayout.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        registerButton.setClickable(false);

        /* next */
        nextButton = (Button) findViewById(R.id.register_bt_02);
        nextButton.setOnClickListener(this);
        nextButton.setClickable(false);

        passwordToggleImage.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
    }

    /**
     * 设置界面进入后各个按钮的可点击性：
     *      1.登录/注册按钮： 注册协议勾选、手机号输入是否有效、密码输入是否有效
     *      2.下一步是否可点：输入验证码是否有效
     */
    /* check 登录/注册按钮可点性, 确定 button是enable or disable*/
    final void updateRegisterButton() {
        // Clickable only when all three flags are true. toggleAgreement calls this after each
        // flip; mobileValid and passwordValid are never assigned in this class.
        if (agreementChecked && mobileValid && passwordValid) {
            registerButton.setBackgroundResource(R.drawable.investmentsure_button);
            registerButton.setClickable(true);
        } else {
            registerButton.setBackgroundResource(R.drawable.investmentsure_button_disabled);
            registerButton.setClickable(false);
        }

    }
    /* check 下一步按钮可点性*/
    final void updateNextButton() {
        // Follows nextEnabled alone, which this class reads but never assigns.
        if (nextEnabled) {
            nextButton.setBackgroundResource(R.drawable.investmentsure_button);
            nextButton.setClickable(true);
        } else {
            nextButton.setClickable(false);
            nextButton.setBackgroundResource(R.drawable.investmentsure_button_disabled);
        }
    }

    private void verifyCode(){

        // Only the length is checked here: any 6 characters go on to submitRegister, and anything
        // else shows a toast.
        if (codeInput.getText().length() != 6) {
            this.showToast(this.activity, "\u9a8c\u8bc1\u7801\u9519\u8bef", 2000);
        } else {
            submitRegister();

        }
    }

    /**
     * 切换服务协议勾选状态
     */
    private void toggleAgreement(){
        // Flips agreementChecked and its icon together, then re-evaluates the register button so
        // the tick takes effect at once.
        if (agreementChecked == true) {
            agreementChecked = false;
            agreementCheckImage.setImageResource(R.drawable.investmentinfo_no);
        } else {
            agreementChecked = true;
            agreementCheckImage.setImageResource(R.drawable.investment_info_yes);
        }

        updateRegisterButton();
    }

    /* 回到手机校验第一个页面 */
    private void onBackStep(){
        // At step 1 a confirm dialog with id 1 is shown, and onItemSelected(1) does the decrement.
        // At other steps the decrement happens at once; from step 0 it gives -1, which showStep
        // turns into finish.
        if (stepIndex == 1) {
            this.showConfirmDialog(this.activity, "\u9a8c\u8bc1\u7801\u7565\u6709\u5ef6\u8fdf\uff0c\u786e\u8ba4\u8fd4\u56de\u5e76\u91cd\u65b0\u5f00\u59cb\uff1f",
                    "\u63d0\u793a", 1,
                    "\u8fd4\u56de", "\u7b49\u5f85", false);
        } else {
            stepIndex--;
            showStep();
        }

    }

    private void handleRegisterResult(){
        // Both transStat and respMsg must be present, otherwise a generic error dialog is shown.
        // Only transStat "S" counts as success; any other value shows respMsg.
        if (!responseData.containsKey("transStat") || !responseData.containsKey("respMsg")) {
            this.showSingleButtonDialog(this.activity, "\u7f51\u7edc\u6216\u7cfb\u7edf\u9519\u8bef",
                    "\u63d0\u793a", 0, "\u786e\u5b9a");

        } else if ("S".equals(responseData.get("transStat"))) { //注册成功
            // Each session field takes the response value turned into text by concatenation, or ""
            // when the key is absent. For example, a numeric custId 42 becomes "42".
            UserSession.getInstance().setCustId(responseData.containsKey("custId") ? ""+responseData.get("custId") : "");
            UserSession.getInstance().setAcctId(responseData.containsKey("acctId") ? ""+responseData.get("acctId") : "");
            UserSession.getInstance().setCertId(responseData.containsKey("certId") ? ""+responseData.get("certId") : "");
            UserSession.getInstance().setUsrName(responseData.containsKey("usrName") ? ""+responseData.get("usrName") : "");
            UserSession.getInstance().setUserId(responseData.containsKey("userId") ? ""+responseData.get("userId") : "");
            UserSession.getInstance().setLoginRoleType(responseData.containsKey("loginRoleType") ? ""+responseData.get("loginRoleType") : "");
            UserSession.getInstance().setInviteCode(responseData.containsKey("inviteCode") ? ""+responseData.get("inviteCode") : "");
            UserSession.getInstance().setOrgId(responseData.containsKey("orgId") ? ""+responseData.get("orgId") : "");
            UserSession.getInstance().setOrgLevel(responseData.containsKey("orgLevel") ? ""+responseData.get("orgLevel") : "");
            UserSession.getInstance().setMerOrgId(responseData.containsKey("merOrgId") ? ""+responseData.get("merOrgId") : "");
            UserSession.getInstance().setCmpsId(responseData.containsKey("cmpsId") ? ""+responseData.get("cmpsId") : "");
            UserSession.getInstance().setIsBind(responseData.containsKey("isBind") ? ""+responseData.get("isBind") : "");
            // The mobile number comes from this screen, not from the response, and the session is
            // left not logged in and without a gesture.
            UserSession.getInstance().setMobile(mobileNumber);
            UserSession.getInstance().setLoggedIn(false);
            UserSession.getInstance().setHasGesture(false);

            this.showCustomToast(this.activity, "\u6ce8\u518c\u6210\u529f", 2000, R.drawable.loginup_icon_success);

            // PatternLockActivity receives the mobile number as userId plus from_register=true,
            // and this activity then finishes so back cannot return to it.
            Intent intent = new Intent();
            intent.setClass(RegisterActivity.this, PatternLockActivity.class);
            intent.putExtra("userId", mobileNumber);
            intent.putExtra("from_register", true);
            startActivity(intent);

            finish();

        } else {
            this.showSingleButtonDialog(this.activity, ""+responseData.get("respMsg"), "\u63d0\u793a", 0, "\u786e\u5b9a");
        }
    }


    /* 根据step显示各个界面 */
    private void showStep(){
        if (stepIndex == 0){
            mobileVerifyView.setVisibility(View.VISIBLE);
            setPasswordView.setVisibility(View.GONE);
        }else if (stepIndex == 1){
            // Entering step 1 resets the send-code background and clears any earlier code, so a
            // new code must be typed.
            sendCodeText.setBackgroundResource(R.drawable.loginup_btn_d);
            codeInput.setText("");
            mobileVerifyView.setVisibility(View.GONE);
            setPasswordView.setVisibility(View.VISIBLE);
        }else {
            // Any index other than 0 or 1, such as -1 after backing out of step 0, closes the
            // screen.
            finish();
        }
    }

    private void handleSmsResult(){

        // Uses the same presence and "S" rules as handleRegisterResult.
        if (!responseData.containsKey("transStat") || !responseData.containsKey("respMsg")) {
            this.showSingleButtonDialog(this.activity, "\u7f51\u7edc\u6216\u7cfb\u7edf\u9519\u8bef", "\u63d0\u793a", 0, "\u786e\u5b9a");

        } else if ("S".equals(responseData.get("transStat"))) { //发送短信验证码

            // Only a reply to register_bt_01 moves to step 1 and starts the countdown here;
            // resends from sendCodeText already started theirs in requestSmsCode.
            if (R.id.register_bt_01 == lastClickedId) {
                stepIndex++;
                showStep();

                countDownTask = null;
                if (countDownTask == null) {
                    countDownTask = new RegisterCountdownTask(RegisterActivity.this);
                }
                countDownTask.execute();

            }
            this.showToast(this.activity, "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536", 2000);

        } else {
            this.showSingleButtonDialog(this.activity, ""+responseData.get("respMsg"), "\u63d0\u793a", 0, "\u786e\u5b9a");

        }
    }

    @Override
    public void onItemSelected(int id){
        super.onItemSelected(id);

        // Id 1 is the confirm dialog shown at step 1 by onBackStep and onKeyDown; it moves back
        // one step, to step 0.
        switch (id){
            case 1:
                stepIndex--;
                showStep();
                break;
            default:
                break;

        }
    }

    @Override
    public void onRequestSuccess(ApiCommand command, Object obj){
        // The super call runs first, and the handlers below then read the inherited responseData.
        super.onRequestSuccess(command,obj);;
        Logger.log(obj + "");

        switch (command) {
            case CHECKMPANDCODE:
                handleSmsResult();
                break;
        /* 注册请求返回 */
            case USRREGIST:
                handleRegisterResult();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed runs before onBackStep, so the step logic follows the default back
        // handling.
        super.onBackPressed();

        onBackStep();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.register_navback:
                onBackStep();
                break;
            case R.id.register_bt_01:
                // mobileNumber is captured only here; resends and submitRegister reuse this value.
                mobileNumber = mobileInput.getText().toString();
                requestSmsCode(R.id.register_bt_01);
                break;
            case R.id.register_bt_02:
                verifyCode();
                break;
            case R.id.register_mobileverify_checkedimg:
                toggleAgreement();
                break;
            case R.id.registersetpassword_splipswitch: {
                /* 密码不可见 */
                if (passwordVisible == true) {
                    passwordVisible = false;
                    passwordToggleImage.setImageResource(R.drawable.swich_close);
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else { //密码可见
                    passwordVisible = true;
                    passwordToggleImage.setImageResource(R.drawable.swich_open);
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            }
            case R.id.tv_register_user_protocol:
                Intent intent = new Intent();
                // The protocol page opens in WebviewActivity, with ApiUrls.accountUrl passed as
                // the url extra.
                intent.putExtra("url", ApiUrls.accountUrl);
                intent.setClass(RegisterActivity.this, WebviewActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_register_user_shouldknow:
                Intent intent1 = new Intent();
                intent1.setClass(RegisterActivity.this, UserShouldKnow.class);
                startActivity(intent1);
                break;
            case R.id.registersetpassword_sendcode:
                requestSmsCode(R.id.registersetpassword_sendcode);
                break;
            case R.id.exchangepaymetholddialog_closeimg:
                // Closes the inherited dialog field.
                dialog.dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        // initViews must run after setContentView because it looks up views in that layout.
        initViews();

    }

    /**
     * 返回键逐步回退注册步骤
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // At step 1, back shows the same confirm dialog as onBackStep and consumes the key.
        // Otherwise stepIndex drops; from step 0 it becomes -1 and super.onKeyDown handles the
        // key, leaving stepIndex at -1.
        if (KeyEvent.KEYCODE_BACK == keyCode){

            if (stepIndex == 1) {
                this.showConfirmDialog(this.activity, "\u9a8c\u8bc1\u7801\u7565\u6709\u5ef6\u8fdf\uff0c\u786e\u8ba4\u8fd4\u56de\u5e76\u91cd\u65b0\u5f00\u59cb\uff1f",
                        "\u63d0\u793a", 1,
                        "\u8fd4\u56de", "\u7b49\u5f85", false);
                return true;
            } else {
                stepIndex--;
                if ((stepIndex >= 0)) {
                    showStep();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提交注册请求
     */
    public void submitRegister() {

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("usrMp", mobileNumber);
        // The password is sent as the uppercased md5 of the raw text with ApiUrls.signKey
        // appended, not as plain text.
        param.put("loginPwd", md5(passwordInput.getText().toString().toString() + ApiUrls.signKey).toUpperCase());
        param.put("authCode", codeInput.getText().toString());
        // These fields are sent as fixed values: empty codes, registWay "1" and appPlatform "01".
        param.put("companyCode", "");
        param.put("shopCode", "");
        param.put("registWay", "1");
        param.put("appPlatform", "01");
        param.put("innerAccount", "");
        param.put("qrCodeSeq", "");

        this.showProgress("\u6b63\u5728\u6ce8\u518c\uff0c\u8bf7\u7a0d\u5019", false);
        // The reply returns as USRREGIST to onRequestSuccess and then to handleRegisterResult.
        ApiClient.getInstance().sendCommand("usrRegist", param, this.responseCallback, ApiCommand.USRREGIST);

    }

}
