/*
 * Unbinds a bank card in two requests. The user enters a trade password, checkTradePassword sends
 * it as checkTransPwd, and a successful check opens a confirm dialog whose id 2 leads through
 * onItemSelected to requestDeleteBindCard. Both replies come back through onRequestSuccess, which
 * dismisses the progress and dispatches by command. A successful unbind swaps mainLayout for
 * successLayout, and the same button then returns to MyCardActivity, while a failed check offers
 * forgetTradePassWordActivity through onItemRemoved.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dradelio.config.ApiUrls;
import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.session.UserSession;
import com.dradelio.view.PasswordInputView;

import java.util.HashMap;
import java.util.Map;

public class ReleaseBoundActivity extends BaseActivity implements View.OnClickListener{

    /*
        解绑银行卡流程：
            输入交易密码  ------>  校验交易密码  -----> 确认解绑
     */

    private ImageView backImage;                        //返回图标
    private PasswordInputView passwordInput;        //密码输入控件
    Button confirmButton;                                //确定按钮
    private LinearLayout mainLayout,successLayout;      //主要界面显示的布局/成功界面的布局
    Intent intent;
    /**
     * Read from the "payId" extra in onCreate; it is null when the extra is absent and is sent as
     * is by requestDeleteBindCard.
     */
    String payId;                                   //支付ID
    String transPassword;                           //密码


    /**
     * 校验交易密码
     */
    final void checkTradePassword(){

        // Read and trimmed again here, even though onClick just did the same before calling.
        transPassword = passwordInput.getText().toString().trim();

        this.showProgress("\u4ea4\u6613\u5bc6\u7801\u9a8c\u8bc1\u4e2d\uff0c\u8bf7\u7a0d\u5019", false);

        Map<String, Object> param = new HashMap<>();
        param.put("usrMp", UserSession.getInstance().getMobile());
        // Sent as the uppercased md5 of the password with ApiUrls.signKey appended.
        param.put("transPwd", md5(transPassword + ApiUrls.signKey).toUpperCase());

        ApiClient.getInstance().sendCommand("checkTransPwd", param, responseCallback, ApiCommand.CHECKTRANSPWD);

    }

    private void handleUnbindResult(){
        // Only transStat "S" counts as success; anything else shows respMsg in a dialog.
        if ("S".equals(responseData.get("transStat"))) {

            mainLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            confirmButton.setText("\u786e\u5b9a");
            // With the back icon hidden, the confirm button is the remaining way out of the
            // success layout.
            backImage.setVisibility(View.GONE);

        } else {

            this.showSingleButtonDialog(this, "" + responseData.get("respMsg"), "\u63d0\u793a", 0, "\u786e\u5b9a");

        }
    }

    private void handleCheckPasswordResult() {
        if ("S".equals(responseData.get("transStat"))) {
            // Id 2 ties this dialog to onItemSelected, which starts the unbind request.
            this.showConfirmDialog(this, "\u786e\u8ba4\u8981\u89e3\u7ed1\u8fd9\u5f20\u94f6\u884c\u5361\uff1f",
                    "\u63d0\u793a", 2,
                    "\u786e\u5b9a", "\u53d6\u6d88", true);
        } else {
            // Id 1 ties this dialog to onItemRemoved, which opens the forgot-password screen.
            this.showConfirmDialog(this, "" + responseData.get("respMsg"),
                    "\u63d0\u793a", 1,
                    "\u786e\u5b9a", "\u5fd8\u8bb0\u5bc6\u7801", false);
        }
    }

    private void requestDeleteBindCard(){

        this.showProgress("\u5904\u7406\u4e2d\uff0c\u8bf7\u7a0d\u5019", false);

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("usrMp", UserSession.getInstance().getMobile());
        param.put("payId", payId);
        ApiClient.getInstance().sendCommand("deleteBindCard", param, responseCallback, ApiCommand.DELETEBINDCARD);

    }

    @Override
    public void onItemSelected(int id){
        super.onItemSelected(id);

        switch (id){
            case 2:

                requestDeleteBindCard();//调解绑接口
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(ApiCommand command, Object obj){
        super.onRequestSuccess(command,obj);
        // The progress is dismissed before dispatch, so both handlers start with no progress
        // showing.
        this.dismissProgress();

        switch (command) {
        /* 交易密码校验返回 */
            case CHECKTRANSPWD:
                handleCheckPasswordResult();
                break;
        /* 解绑银行卡返回 */
            case DELETEBINDCARD:
                handleUnbindResult();
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemRemoved(int id){
        super.onItemRemoved(id);

        switch (id){
            case 1: {
                Intent intent = new Intent(ReleaseBoundActivity.this, forgetTradePassWordActivity.class);
                startActivity(intent);
            }
                break;

            default:
                break;

        }
    }

    /**
     * click 方法
     * @param v
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.releaseBoundImageViewBack:
                finish();
                break;
            case R.id.releaseBoundButton:
                // The visible layout decides what the button does. On the entry layout it needs
                // exactly 6 trimmed characters (5 shows a toast and sends nothing); on the success
                // layout it returns to MyCardActivity.
                if (mainLayout.getVisibility()==View.VISIBLE){
                    transPassword = passwordInput.getText().toString().trim();
                    if (transPassword.length() != 6) {
                        this.showToast(ReleaseBoundActivity.this, "\u5bc6\u7801\u957f\u5ea6\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_SHORT);
                    } else {
                        checkTradePassword();
                    }
                }else if (successLayout.getVisibility()==View.VISIBLE)
                {
                    Intent intent =new Intent(ReleaseBoundActivity.this,MyCardActivity.class);
                    // CLEAR_TOP with SINGLE_TOP returns to an existing MyCardActivity in the task
                    // and drops the activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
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
        setContentView(R.layout.activity_release_bound);
        /*标题栏*/
        backImage= (ImageView) findViewById(R.id.releaseBoundImageViewBack);
        passwordInput= (PasswordInputView) findViewById(R.id.releaseBoundPassWordInputView);
        confirmButton= (Button) findViewById(R.id.releaseBoundButton);

        mainLayout= (LinearLayout) findViewById(R.id.releaseBoundLinearLayoutMain);
        successLayout= (LinearLayout) findViewById(R.id.releaseBoundLinearLayoutSuccess);

        intent=getIntent();
        payId=intent.getStringExtra("payId");

        backImage.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The button starts unclickable; the InputLengthWatcher attached below receives this
        // activity.
        confirmButton.setClickable(false);
        confirmButton.setBackgroundColor(getResources().getColor(R.color.bt_color_enable));
        passwordInput.addTextChangedListener(new InputLengthWatcher(this));//设置文本监听器

    }
}
