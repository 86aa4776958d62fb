/*
 * Runs a three-step flow for setting a transaction password, tracked by the step field. Step 0
 * checks that the entered phone equals the session phone and requests an SMS code. Step 1 collects
 * the password, its repeat and the code, and step 2 confirms success. Server calls go through
 * ApiClient with responseCallback; onRequestSuccess dispatches on the ApiCommand to
 * handleCheckCodeResult or handleSetPwdResult, which read responseData and advance step.
 * updateStepUI redraws the step indicators and panels from step, and for any step outside 0 to 2
 * it finishes with result code 666 and the launching intent.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelio.config.ApiUrls;
import com.dradelio.session.UserSession;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class SetTradePassWordActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backImageView;
    private ImageView step1Image;
    private ImageView step2Image;
    private ImageView step3Image;
    private LinearLayout mainLayout;
    private LinearLayout originalPhoneLayout;
    private LinearLayout newPhoneLayout;
    private LinearLayout attentionLayout;
    private EditText originalPhoneEdit;
    private EditText passwordEdit;
    private EditText rePasswordEdit;
    private EditText verifyCodeEdit;
    TextView sendCodeView;
    private ImageView attentionImage;
    private TextView attentionText;
    private Button nextButton;
    private SetTradePwdCountdownTask countDownTask;
    private String phone;
    /**
     * Current step. Pressing back at step 0 drives it to -1, which updateStepUI treats as finish.
     */
    private int step;
    /**
     * Id of the view that last triggered a code request; handleCheckCodeResult advances the step
     * only when this is the Next button.
     */
    private int clickedId;
    /**
     * Enable flags for Next: updatePhoneStepButton reads canProceed, and updatePasswordStepButton
     * requires all three of the others.
     */
    boolean canProceed;
    boolean rePasswordFilled;
    boolean passwordFilled;
    boolean codeFilled;
    Handler handler = new SetTradePwdHandler(this);

    /**
     * Wraps what and info in a new Message and posts it to handler, so the handling runs on that
     * handler's thread rather than the caller's.
     */
    void sendMessageToHandler(int what, String info) {
        Message message = new Message();
        message.what = what;
        message.obj = info;
        handler.sendMessage(message);
    }

    /**
     * Both branches send the same checkStatAndCode request with the phone and operType 02. The
     * Next button skips the clickable check and leaves the countdown to handleCheckCodeResult. The
     * Send link acts only while clickable and starts the countdown at once, before the reply
     * arrives.
     */
    private void handleSendCodeClick(int id) {
        clickedId = id;
        if (id == R.id.setTradePasswordButtonNext) {
            Map params = new HashMap();
            params.put("usrMp", phone);
            params.put("operType", "02");
            showProgress("正在发送短信验证码，请稍候",false);
            ApiClient.getInstance().sendCommand("checkStatAndCode", params, responseCallback, ApiCommand.CHECKSTATANDCODE);
        } else if (sendCodeView.isClickable()) {
            Map params = new HashMap();
            params.put("usrMp", phone);
            params.put("operType", "02");
            showProgress("正在发送短信验证码，请稍候",false);
            ApiClient.getInstance().sendCommand("checkStatAndCode", params, responseCallback, ApiCommand.CHECKSTATANDCODE);
            // The task is nulled and rebuilt so each send executes a fresh instance; the null
            // check below therefore always passes.
            countDownTask = null;
            if (countDownTask == null) {
                countDownTask = new SetTradePwdCountdownTask(this);
            }
            countDownTask.execute(new Void[0]);
        }
    }

    private void initViews() {
        backImageView=(ImageView) findViewById(R.id.setTradePasswordImageViewBack);
        step1Image=(ImageView) findViewById(R.id.setTradePasswordImageViewStep1);
        step2Image=(ImageView) findViewById(R.id.setTradePasswordImageViewStep2);
        step3Image=(ImageView) findViewById(R.id.setTradePasswordImageViewStep3);
        mainLayout=(LinearLayout) findViewById(R.id.setTradePasswordLinearLayoutMain);
        originalPhoneLayout=(LinearLayout) findViewById(R.id.setTradePasswordLinearLayoutOriginalPhone);
        newPhoneLayout=(LinearLayout)findViewById(R.id.setTradePasswordLinearLayoutNewPhone);
        attentionLayout=(LinearLayout) findViewById(R.id.setTradePasswordLinearLayoutAttention);
        originalPhoneEdit=(EditText) findViewById(R.id.setTradePasswordEditTextOriginalPhone);
        passwordEdit=(EditText) findViewById(R.id.setTradePasswordEditTextPassWord);
        rePasswordEdit=(EditText) findViewById(R.id.setTradePassWordEditTextRePassWord);
        verifyCodeEdit=(EditText) findViewById(R.id.setTradePasswordEditTextOriginalPhoneVerificationCode);
        sendCodeView=(TextView) findViewById(R.id.setTradePasswordTextViewSend);
        attentionImage=(ImageView) findViewById(R.id.setTradePasswordImageViewAttention);
        attentionText=(TextView) findViewById(R.id.setTradePasswordTextViewAttention);
        nextButton=(Button) findViewById(R.id.setTradePasswordButtonNext);
        verifyCodeEdit.addTextChangedListener(new VerifyCodeTextWatcher(this));
        rePasswordEdit.addTextChangedListener(new RePasswordTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        originalPhoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        backImageView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Next starts disabled; only updatePhoneStepButton and updatePasswordStepButton enable it.
        nextButton.setEnabled(false);
    }

    /*
    * 更新UI
    * */
    private void updateStepUI() {
        // Each step gives bt_color to exactly one indicator and shows exactly one panel.
        if(step==0){
            step1Image.setBackgroundColor(getResources().getColor(R.color.bt_color));
            step2Image.setBackgroundColor(getResources().getColor(R.color.linedefault));
            step3Image.setBackgroundColor(getResources().getColor(R.color.linedefault));
            originalPhoneLayout.setVisibility(View.VISIBLE);
            newPhoneLayout.setVisibility(View.GONE);
            attentionLayout.setVisibility(View.GONE);
            backImageView.setVisibility(View.VISIBLE);
            // Returning to step 0 from step 1 cancels the countdown that handleCheckCodeResult
            // started on entering step 1.
            countDownTask.cancel(true);
            updatePhoneStepButton();

        }else if (step==1){
            step2Image.setBackgroundColor(getResources().getColor(R.color.bt_color));
            step1Image.setBackgroundColor(getResources().getColor(R.color.linedefault));
            step3Image.setBackgroundColor(getResources().getColor(R.color.linedefault));
            newPhoneLayout.setVisibility(View.VISIBLE);
            originalPhoneLayout.setVisibility(View.GONE);
            attentionLayout.setVisibility(View.GONE);
            backImageView.setVisibility(View.VISIBLE);
            updatePasswordStepButton();

        }else if (step==2){
            step3Image.setBackgroundColor(getResources().getColor(R.color.bt_color));
            step2Image.setBackgroundColor(getResources().getColor(R.color.linedefault));
            step1Image.setBackgroundColor(getResources().getColor(R.color.linedefault));
            attentionLayout.setVisibility(View.VISIBLE);
            newPhoneLayout.setVisibility(View.GONE);
            originalPhoneLayout.setVisibility(View.GONE);
            // The back arrow is hidden at step 2, and onKeyDown ignores the back key there, so the
            // finished flow cannot be stepped back through.
            backImageView.setVisibility(View.GONE);
            nextButton.setText(getResources().getString(R.string.string_havasettradepassword_okBt));

        }else {
            // Any other step, for example -1 after going back from step 0, returns the launching
            // intent with result code 666 and closes.
            Intent backData = getIntent();
            this.setResult(666, backData);
            finish();
        }
    }

    /**
     * Success needs both transStat and respMsg present and transStat equal to S. The session is
     * then flagged as having a transaction password, serialized to JSON and stored under the
     * UserInfo key of the UserInfo preferences before moving to step 2. A missing key gives the
     * generic error dialog, and any other transStat shows respMsg.
     */
    private void handleSetPwdResult() {
        if (responseData.containsKey("transStat") && responseData.containsKey("respMsg")) {
            if ("S".equals(responseData.get("transStat"))) {
                UserSession.getInstance().setHasTransPwd(true);
                backImageView.setVisibility(View.GONE);
                PreferenceHelper preferenceHelper = new PreferenceHelper(this,"UserInfo");
                preferenceHelper.putString("UserInfo", JsonUtils.toJson(UserSession.getInstance()));
                step++;
                updateStepUI();
            } else {
                showSingleButtonDialog(activity,""+responseData.get("respMsg"),"提示",0,"确定");
            }
        } else {
            showSingleButtonDialog(activity,"网络或系统错误","提示",0,"确定");
        }
    }

    /**
     * Only a code request sent from the Next button advances the step; one sent from the Send link
     * just shows the success toast. When advancing, updateStepUI runs first and a fresh countdown
     * task is then executed.
     */
    private void handleCheckCodeResult() {
        if (responseData.containsKey("transStat") && responseData.containsKey("respMsg")) {
            if ("S".equals(responseData.get("transStat"))) {
                if (R.id.setTradePasswordButtonNext == this.clickedId) {
                    step++;
                    updateStepUI();
                    countDownTask = null;
                    if (countDownTask == null) {
                        countDownTask = new SetTradePwdCountdownTask(this);
                    }
                    countDownTask.execute(new Void[0]);
                }
                showToast(activity,"短信验证码发送成功，请注意查收",2000);
            } else {
                this.showSingleButtonDialog(activity, "" + this.responseData.get("respMsg"), "提示", 0, "确定");
            }
        } else {
          showSingleButtonDialog(activity,"网络或系统错误","提示",0,"确定");
        }
    }

    /**
     * Checks run in order and stop at the first failure. A trimmed password shorter than 6, e.g.
     * "12345", gives the length toast. A trimmed password that differs from the trimmed repeat
     * gives the mismatch toast. A code that is not exactly 6 characters, counted untrimmed, gives
     * the code toast. Only when all pass is the request sent.
     */
    private void validateInputs() {
        if (passwordEdit.getText().toString().trim().length() < 6) {
            this.showToast(this.activity, "密码至少为6位", 2000);
        } else if (!passwordEdit.getText().toString().trim().equals(rePasswordEdit.getText().toString().trim())) {
            this.showToast(this.activity, "密码不一致", 2000);
        } else if (verifyCodeEdit.getText().length() != 6) {
            this.showToast(this.activity, "验证码错误", 2000);
        } else {
            submitTransPwd();
        }
    }

    private void submitTransPwd() {
        Map params = new HashMap();
        params.put("usrMp", phone);
        // The password goes out as the uppercased MD5 of the trimmed password followed by
        // ApiUrls.signKey; the code is sent as typed.
        params.put("transPwd", md5(passwordEdit.getText().toString().trim() + ApiUrls.signKey).toUpperCase());
        params.put("authCode", verifyCodeEdit.getText().toString());
        showProgress("正在设置交易密码，请稍候",false);
        ApiClient.getInstance().sendCommand("setTransPwd", params, responseCallback, ApiCommand.SETTRANSPWD);
    }
    @Override
    public void onRequestSuccess(ApiCommand command, Object data) {
        super.onRequestSuccess(command, data);
        // Progress is dismissed for every command before dispatch; commands not listed are
        // ignored.
        dismissProgress();
        switch (command) {
            case CHECKSTATANDCODE:
                this.handleCheckCodeResult();
                break;
            case SETTRANSPWD:
                this.handleSetPwdResult();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setTradePasswordImageViewBack:
                step--;
                updateStepUI();
                break;
            case R.id.setTradePasswordTextViewSend:
                handleSendCodeClick(v.getId());
                break;
            case R.id.setTradePasswordButtonNext:
                if (step==0) {
                    // At step 0 the entered phone must be non-empty and equal the session phone
                    // before a code is requested. Here break and return both end handling, since
                    // nothing follows the switch.
                    phone = originalPhoneEdit.getText().toString();
                    if (phone == null || phone.length() == 0) {
                        showToast(this,"手机号码不能为空",0);
                        break;
                    }
                    if (!phone.equals(UserSession.getInstance().getUserPhone())){
                        showToast(this,"必须是注册手机号码，请确认",0);
                        return;
                    }
                    handleSendCodeClick(v.getId());
                }else if(step==1){
                    validateInputs();
                }else{
                    // At step 2, Next finishes with result 666, the same outcome as the final
                    // branch of updateStepUI.
                    Intent backData = getIntent();
                    this.setResult(666, backData);
                    finish();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_trade_password);
        initViews();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. At steps 0 and 1 it moves back a step, and from 0 this
        // reaches -1 and finishes through updateStepUI; at step 2 it does nothing.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (step !=2) {
                step--;
                updateStepUI();
            }
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }





    /**
     * Next is enabled with bt_color only when all three filled flags are true; otherwise it is
     * disabled and shown with bt_color_enable.
     */
    protected void updatePasswordStepButton() {
        if (rePasswordFilled && passwordFilled && codeFilled) {
            nextButton.setEnabled(true);
            nextButton.setBackgroundColor(getResources().getColor(R.color.bt_color));
        }else {
            nextButton.setEnabled(false);
            nextButton.setBackgroundColor(getResources().getColor(R.color.bt_color_enable));
        }
    }

    /**
     * Same rule for step 0, driven by canProceed alone.
     */
    protected void updatePhoneStepButton() {
        if (canProceed){
            nextButton.setEnabled(true);
            nextButton.setBackgroundColor(getResources().getColor(R.color.bt_color));
        }else {
            nextButton.setEnabled(false);
            nextButton.setBackgroundColor(getResources().getColor(R.color.bt_color_enable));
        }
    }

}
