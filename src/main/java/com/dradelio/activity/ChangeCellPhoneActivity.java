/*
 * Drives a four-step phone-number change: confirm the old number and get an SMS code for it, send
 * the new number with that code, confirm the code sent to the new number, then show a final notice
 * that leads to a fresh login. The integer step chooses which layout and step indicator are shown.
 * updateStepView redraws the screen from step, and onClick, onKeyDown and the result handlers move
 * step up or down. Each Next press sends one ApiClient command, and onRequestSuccess routes the
 * reply by ApiCommand to a handler that advances step only when transStat is "S". The *Filled and
 * *Valid flags decide whether Next is enabled.
 */
package com.dradelio.activity;

import android.annotation.SuppressLint;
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

import com.dradelio.request.ApiClient;
import com.dradelio.request.ApiCommand;
import com.dradelio.session.UserSession;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles its own clicks: the back arrow, both send texts and Next are all registered in initViews
 * and routed through onClick.
 */
public class ChangeCellPhoneActivity extends BaseActivity implements View.OnClickListener {
	/**返回键*/
	private ImageView backImage;
	/**第一步*/
	private ImageView stepOneImage;
	/**第二步*/
	private ImageView stepTwoImage;
	/**第三步*/
	private ImageView stepThreeImage;
	/**第四步*/
	private ImageView stepFourImage;
	
	/**主界面*/
	private LinearLayout mainLayout;
	/**第一步*/
	private LinearLayout originalPhoneLayout;
	/**第二步*/
	private LinearLayout newPhoneLayout;
	/**第三步*/
	private LinearLayout newVerificationLayout;
	/**第四步*/
	private LinearLayout attentionLayout;
	
	/**原手机号*/
	private EditText originalPhoneEdit;
	/**新手机号*/
	private EditText newPhoneEdit;
	/**短信验证码*/
	private EditText originalCodeEdit;
	/**新手机号短信验证码*/
	private EditText newCodeEdit;
	
	/**
	 * Read by updateNewPhoneButton and updateNewCodeButton: on step 1 Next needs both
	 * newPhoneFilled and newPhoneValid true, and on step 2 it needs newCodeFilled.
	 */
	boolean newPhoneFilled;
	boolean newPhoneValid;
	boolean newCodeFilled;
	/**发送验证码按钮*/
	TextView sendCodeText;
	/**发送新手机号验证码按钮*/
	TextView sendNewCodeText;
	/**最后一步图片*/
	private ImageView attentionImage;
	/**最后一步提示信息*/
	private TextView attentionText;
	/**下一步按钮*/
	private Button nextButton;
	/**原手机号*/
	private String originalPhone;
	/**新手机号*/
	private String newPhone;
	/**倒计时异步线程*/
	private CellPhoneCountdownTask sendCodeTask;
	/**倒计时重新获取验证码计时器*/
	private CellPhoneCountDownTimer countDownTimer;
	/**当前步数*/
	private int step;
	/**
	 * Gate for Next on step 0, read by updateOriginalPhoneButton; it starts false, which matches
	 * the disabled Next set in initViews.
	 */
	boolean originalPhoneFilled;
	/**上次获取验证码的控件ID*/
	private int lastSendAction;
	/**上次验证新手机号的控件ID*/
	private int lastClickedId;
	
	/**
	 * Built with a reference to this activity; postMessage is the only sender shown here.
	 */
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new CellPhoneMessageHandler(this);
	
	/**
	 * Packs id into what and text into obj, then queues the Message on messageHandler.
	 */
	void postMessage(int id, String text) {
		Message msg = new Message();
		msg.what = id;
		msg.obj = text;
		messageHandler.sendMessage(msg);
	}
	
	/**
	 * 验证新手机号
	 * @param clickedId 点击的控件ID
	 */
	private void verifyNewPhone(int clickedId){
		// Recorded before sending so onCheckNewPhoneResult can tell a Next press, which moves to
		// step 2, from a resend, which only shows a toast.
		lastClickedId = clickedId;
		if(R.id.modifyPhoneButtonNext == clickedId){
			// 下一步
			newPhone = newPhoneEdit.getText().toString();
			// 发送请求
			Map<String, Object> requestData = new HashMap<String, Object>();
			requestData.put("oldUsrMp", originalPhone);//原手机号
			requestData.put("newUsrMp", newPhone);//新手机号
			// authCode here is the code from the old number's field, not the new one.
			requestData.put("authCode", originalCodeEdit.getText().toString());
			showProgress("\u6b63\u5728\u9a8c\u8bc1\u4fe1\u606f\uff0c\u8bf7\u7a0d\u5019",false);
			ApiClient.getInstance().sendCommand("checkNewUsrMp", requestData, responseCallback, ApiCommand.CHECKNEWUSRMP);
		} else if(R.id.changeCellPhoneTextViewSendNew == clickedId){// 点击发送按钮
			if(sendNewCodeText.isClickable()) {
				// 发送请求
				Map<String, Object> requestData = new HashMap<String, Object>();
				requestData.put("oldUsrMp", originalPhone);//原手机号
				requestData.put("newUsrMp", newPhone);//新手机号
				requestData.put("authCode", originalCodeEdit.getText().toString());
				showProgress("\u6b63\u5728\u9a8c\u8bc1\u4fe1\u606f\uff0c\u8bf7\u7a0d\u5019",false);
				ApiClient.getInstance().sendCommand("checkNewUsrMp", requestData, responseCallback, ApiCommand.CHECKNEWUSRMP);
				// A resend starts the countdown at once, before any reply; on the Next path it
				// starts only in onCheckNewPhoneResult after a successful reply.
				countDownTimer.start();
			}
		}
	}
	
	/**
	 * 获取验证码
	 * @param clickedId 点击的控件ID
	 */
	private void requestVerificationCode(int clickedId) {
		// Lets onSendCodeResult advance from step 0 to 1 only when the request came from Next; a
		// send-text press leaves step unchanged.
		lastSendAction = clickedId;
		if(R.id.modifyPhoneButtonNext == clickedId){
			// 发送请求
			Map<String, Object> requestData = new HashMap<String, Object>();
			requestData.put("usrMp", originalPhone);//原手机号
			requestData.put("operType", "03");//操作类型
			showProgress("\u6b63\u5728\u53d1\u9001\u77ed\u4fe1\u9a8c\u8bc1\u7801\uff0c\u8bf7\u7a0d\u5019",false);
			ApiClient.getInstance().sendCommand("checkStatAndCode", requestData, responseCallback, ApiCommand.CHECKSTATANDCODE);
		} else if(R.id.changeCellPhoneTextViewSend == clickedId){// 点击发送按钮
			if(sendCodeText.isClickable()) {
				// 发送请求
				Map<String, Object> requestData = new HashMap<String, Object>();
				requestData.put("usrMp", originalPhone);//原手机号
				requestData.put("operType", "03");//操作类型
				showProgress("\u6b63\u5728\u53d1\u9001\u77ed\u4fe1\u9a8c\u8bc1\u7801\uff0c\u8bf7\u7a0d\u5019",false);
				ApiClient.getInstance().sendCommand("checkStatAndCode", requestData, responseCallback, ApiCommand.CHECKSTATANDCODE);
				
				// A new countdown task is built on every send, replacing the old reference. Here
				// it starts at once, while the Next path starts it in onSendCodeResult after
				// success.
				sendCodeTask = null;
				if (sendCodeTask == null){
					sendCodeTask = new CellPhoneCountdownTask(this);
				}
				sendCodeTask.execute();
			}
		}
	}
	
	private void initViews() {
		// Created once and reused; start() is called from both new-number send paths.
		countDownTimer = new CellPhoneCountDownTimer(this, 60000L, 1000L);
		// 控件初始化
		backImage = (ImageView) findViewById(R.id.changeCellPhoneImageViewBack);
		stepOneImage = (ImageView) findViewById(R.id.modifyPhoneImageViewStep1);
		stepTwoImage = (ImageView) findViewById(R.id.modifyPhoneImageViewStep2);
		stepThreeImage = (ImageView) findViewById(R.id.modifyPhoneImageViewStep3);
		stepFourImage = (ImageView) findViewById(R.id.modifyPhoneImageViewStep4);
		
		mainLayout = (LinearLayout) findViewById(R.id.changeCellPhoneLinearLayoutMain);
		originalPhoneLayout = (LinearLayout) findViewById(R.id.changeCellphoneLinearLayoutOriginalPhone);
		newPhoneLayout = (LinearLayout) findViewById(R.id.changeCellPhoneLinearLayoutNewPhone);
		newVerificationLayout = (LinearLayout) findViewById(R.id.changeCellPhoneLinearLayoutNewVerification);
		attentionLayout = (LinearLayout) findViewById(R.id.changeCellPhoneLinearLayoutAttention);
		
		originalPhoneEdit = (EditText) findViewById(R.id.changeCellPhoneEditTextOriginalPhone);
		newPhoneEdit = (EditText) findViewById(R.id.changeCellPhoneEditTextNewPhone);
		originalCodeEdit = (EditText) findViewById(R.id.changeCellPhoneEditTextOriginalPhoneVerificationCode);
		newCodeEdit = (EditText) findViewById(R.id.changeCellPhoneEditTextNewVerification);
		newCodeEdit.addTextChangedListener(new NewVerificationWatcher(this));
		originalCodeEdit.addTextChangedListener(new VerificationCodeWatcher(this));
		newPhoneEdit.addTextChangedListener(new NewPhoneWatcher(this));
		originalPhoneEdit.addTextChangedListener(new OriginalPhoneWatcher(this));
		sendCodeText = (TextView) findViewById(R.id.changeCellPhoneTextViewSend);
		sendNewCodeText = (TextView) findViewById(R.id.changeCellPhoneTextViewSendNew);
		attentionImage = (ImageView) findViewById(R.id.changeCellPhoneImageViewAttention);
		attentionText = (TextView) findViewById(R.id.changeCellPhoneTextViewAttention);
		nextButton = (Button) findViewById(R.id.modifyPhoneButtonNext);
		
		backImage.setOnClickListener(this);
		sendCodeText.setOnClickListener(this);
		sendNewCodeText.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// step is 0 at this point and updateStepView is not called until the first step change, so
		// this line sets the starting state of Next.
		nextButton.setEnabled(false);
	}
	
	/**
	 * 提交信息
	 */
	private void submitNewPhone(){
		Map<String, Object> requestData = new HashMap<String, Object>();
		requestData.put("oldUsrMp", originalPhone);//原手机号
		requestData.put("newUsrMp", newPhone);//新手机号
		// The final submit carries the code typed for the new number, while verifyNewPhone sends
		// the old number's code.
		requestData.put("authCode", newCodeEdit.getText().toString());
		// 发送请求
		showProgress("\u6b63\u5728\u63d0\u4ea4\u4fe1\u606f\uff0c\u8bf7\u7a0d\u5019",false);
		ApiClient.getInstance().sendCommand("modifyNewUsrMp", requestData, responseCallback, ApiCommand.MODIFYNEWUSRMP);
	}

	/**
	 * 检查修改结果
	 */
	private void onModifyPhoneResult() {
		// Both keys must be present or a generic error dialog appears; then transStat "S" means
		// success and any other value shows respMsg.
		if (responseData.containsKey("transStat") && responseData.containsKey("respMsg") ) {
			if("S".equals(responseData.get("transStat"))){
				
				// The session phone is updated and the whole session saved as JSON under key
				// UserInfo in the UserInfo preferences, so the stored copy matches memory before
				// step 3 is shown.
				UserSession.getInstance().setPhone(newPhone);
				
				PreferenceHelper prefs = new PreferenceHelper(this,"UserInfo");
				prefs.putString("UserInfo", JsonUtils.toJson(UserSession.getInstance()));
				
				step++;
				updateStepView();
			} else{
				showSingleButtonDialog(activity,""+responseData.get("respMsg"), "\u63d0\u793a", 0, "\u786e\u5b9a");
			}
		} else {
			showSingleButtonDialog(activity,"\u7f51\u7edc\u6216\u7cfb\u7edf\u9519\u8bef", "\u63d0\u793a", 0, "\u786e\u5b9a");
		}
	}
	
	/**
	 * 提交检查新手机号结果
	 */
	private void onCheckNewPhoneResult(){
		if(responseData.containsKey("transStat") && responseData.containsKey("respMsg")){
			if("S".equals(responseData.get("transStat"))){
				// Only a Next press moves from step 1 to 2 and starts the countdown; a resend
				// already started it in verifyNewPhone.
				if(R.id.modifyPhoneButtonNext == lastClickedId){
					step++;
					updateStepView();
					countDownTimer.start();
				}
				showToast(activity, "\u65b0\u624b\u673a\u53f7\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536", 2000);
			}else{
				showSingleButtonDialog(activity,""+responseData.get("respMsg"), "\u63d0\u793a", 0, "\u786e\u5b9a");
			}
		} else {
			showSingleButtonDialog(activity,"\u7f51\u7edc\u6216\u7cfb\u7edf\u9519\u8bef", "\u63d0\u793a", 0, "\u786e\u5b9a");
		}
	}
	
	/**
	 * 提交发送短信验证码结果
	 */
	private void onSendCodeResult(){
		if(responseData.containsKey("transStat") && responseData.containsKey("respMsg")) {
			if("S".equals(responseData.get("transStat"))){
				// Example: Next on step 0 sets lastSendAction to modifyPhoneButtonNext, and a
				// reply with transStat "S" moves step from 0 to 1 and starts a new countdown task.
				if(R.id.modifyPhoneButtonNext == lastSendAction){
					step++;
					updateStepView();
					
					sendCodeTask = null;
					if (sendCodeTask == null){
						sendCodeTask = new CellPhoneCountdownTask(this);
					}
					sendCodeTask.execute();
				}
				showToast(activity, "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536", 2000);
			} else{
				showSingleButtonDialog(activity,""+responseData.get("respMsg"), "\u63d0\u793a", 0, "\u786e\u5b9a");
			}
		} else {
			showSingleButtonDialog(activity,"\u7f51\u7edc\u6216\u7cfb\u7edf\u9519\u8bef", "\u63d0\u793a", 0, "\u786e\u5b9a");
		}
	}
	
	/**
	 * The disabled state uses bt_color_enable and the enabled state bt_color; the three update
	 * methods differ only in the flags they test.
	 */
	final void updateOriginalPhoneButton(){
		if(!originalPhoneFilled){
			nextButton.setBackgroundColor(getResources().getColor(R.color.bt_color_enable));
			nextButton.setEnabled(false);
		}else{
			nextButton.setBackgroundColor(getResources().getColor(R.color.bt_color));
			nextButton.setEnabled(true);
		}
	}
	
	final void updateNewPhoneButton(){
		// Example: newPhoneFilled true but newPhoneValid false still disables Next.
		if(!newPhoneFilled || !newPhoneValid){
			nextButton.setBackgroundColor(getResources().getColor(R.color.bt_color_enable));
			nextButton.setEnabled(false);
		}else{
			nextButton.setBackgroundColor(getResources().getColor(R.color.bt_color));
			nextButton.setEnabled(true);
		}
	}
	
	final void updateNewCodeButton(){
		if(!newCodeFilled){
			nextButton.setBackgroundColor(getResources().getColor(R.color.bt_color_enable));
			nextButton.setEnabled(false);
		}else{
			nextButton.setBackgroundColor(getResources().getColor(R.color.bt_color));
			nextButton.setEnabled(true);
		}
	}

	/**
	 * 更新界面显示
	 */
	private void updateStepView() {
		// Shows one indicator in bt_color and the others in linedefault, with only the matching
		// layout visible. Any value outside 0 to 3, such as -1 after back on step 0 or 4, finishes
		// the activity.
		switch (step) {
		case 0:
			stepOneImage.setBackgroundColor(getResources().getColor(R.color.bt_color));
			stepTwoImage.setBackgroundColor(getResources().getColor(R.color.linedefault));
			stepThreeImage.setBackgroundColor(getResources().getColor(R.color.linedefault));
			stepFourImage.setBackgroundColor(getResources().getColor(R.color.linedefault));
			backImage.setVisibility(View.VISIBLE);
			
			originalPhoneLayout.setVisibility(View.VISIBLE);
			newPhoneLayout.setVisibility(View.GONE);
			newVerificationLayout.setVisibility(View.GONE);
			attentionLayout.setVisibility(View.GONE);
			
			updateOriginalPhoneButton();

			// sendCodeTask is non-null here: case 0 runs only on a step back from 1, and step 1 is
			// reached only through onSendCodeResult, which creates the task.
			sendCodeTask.cancel(true);
			break;
		case 1:
			stepOneImage.setBackgroundColor(getResources().getColor(R.color.linedefault));
			stepTwoImage.setBackgroundColor(getResources().getColor(R.color.bt_color));
			stepThreeImage.setBackgroundColor(getResources().getColor(R.color.linedefault));
			stepFourImage.setBackgroundColor(getResources().getColor(R.color.linedefault));
			backImage.setVisibility(View.VISIBLE);
			
			originalPhoneLayout.setVisibility(View.GONE);
			newPhoneLayout.setVisibility(View.VISIBLE);
			newVerificationLayout.setVisibility(View.GONE);
			attentionLayout.setVisibility(View.GONE);
			
			updateNewPhoneButton();
			break;
		case 2:
			stepOneImage.setBackgroundColor(getResources().getColor(R.color.linedefault));
			stepTwoImage.setBackgroundColor(getResources().getColor(R.color.linedefault));
			stepThreeImage.setBackgroundColor(getResources().getColor(R.color.bt_color));
			stepFourImage.setBackgroundColor(getResources().getColor(R.color.linedefault));
			backImage.setVisibility(View.VISIBLE);
			
			originalPhoneLayout.setVisibility(View.GONE);
			newPhoneLayout.setVisibility(View.GONE);
			newVerificationLayout.setVisibility(View.VISIBLE);
			attentionLayout.setVisibility(View.GONE);
			
			updateNewCodeButton();
			break;
		case 3:
			stepOneImage.setBackgroundColor(getResources().getColor(R.color.linedefault));
			stepTwoImage.setBackgroundColor(getResources().getColor(R.color.linedefault));
			stepThreeImage.setBackgroundColor(getResources().getColor(R.color.linedefault));
			stepFourImage.setBackgroundColor(getResources().getColor(R.color.bt_color));
			// The back arrow is hidden on the last step and onKeyDown ignores the back key there,
			// so step 3 can only be left through Next.
			backImage.setVisibility(View.GONE);
			
			originalPhoneLayout.setVisibility(View.GONE);
			newPhoneLayout.setVisibility(View.GONE);
			newVerificationLayout.setVisibility(View.GONE);
			attentionLayout.setVisibility(View.VISIBLE);
			
			// Next is relabelled and enabled with no flag check; on step 3 onClick clears the
			// session and opens login.
			nextButton.setText(getResources().getString(R.string.string_modifyPhone_step4_bt));
			nextButton.setBackgroundColor(getResources().getColor(R.color.bt_color));
			nextButton.setEnabled(true);
			break;
		default:
			finish();
			break;
		}
	}
	
	@Override
	public void onRequestSuccess(ApiCommand command, Object obj) {
		super.onRequestSuccess(command, obj);
		// Closes the progress shown when the command was sent, before any dialog, toast or step
		// change; commands not listed below are ignored.
		dismissProgress();
		
		switch (command) {
		case CHECKSTATANDCODE:// 获取短信验证码
			onSendCodeResult();
			break;
		case CHECKNEWUSRMP:// 检查新手机号
			onCheckNewPhoneResult();
			break;
		case MODIFYNEWUSRMP:// 提交修改的手机号
			onModifyPhoneResult();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changeCellPhoneImageViewBack:// 返回上一步
			// Lowers step by one; from step 0 this gives -1, which updateStepView turns into
			// finish.
			step--;
			updateStepView();
			break;
		case R.id.changeCellPhoneTextViewSend:// 点击发送按钮
			requestVerificationCode(R.id.changeCellPhoneTextViewSend);
			break;
		case R.id.changeCellPhoneTextViewSendNew:// 点击发送按钮
			verifyNewPhone(R.id.changeCellPhoneTextViewSendNew);
			break;
		case R.id.modifyPhoneButtonNext:// 点击下一步
			switch (step) {
			case 0:
				originalPhone = originalPhoneEdit.getText().toString();
				// The typed old number must equal the session phone exactly (String.equals, no
				// trimming) before a code is requested; otherwise a dialog appears and step stays
				// 0.
				if(originalPhone.equals(UserSession.getInstance().getPhone())){
					requestVerificationCode(R.id.modifyPhoneButtonNext);
				}else{
					showSingleButtonDialog(this, "\u8bf7\u8f93\u5165\u60a8\u7684\u539f\u624b\u673a\u53f7", "\u63d0\u793a", 5, "\u786e\u5b9a");
				}
				break;
			case 1:// 验证新手机号
				verifyNewPhone(R.id.modifyPhoneButtonNext);
				break;
			case 2:// 提交信息
				submitNewPhone();
				break;
			case 3:
				// The session is cleared and LoginActivity started with CLEAR_TOP and SINGLE_TOP,
				// so a login instance already in the task is reused and the activities above it
				// are removed; finish closes this one as well.
				UserSession.getInstance().clear();
				Intent intent = new Intent(this,LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, since its findViewById lookups read from it.
		setContentView(R.layout.activity_change_cellphone);
		
		initViews();
	}

	/** 
	 * 在第四步时屏蔽返回键,
	 * 其余步骤按返回键则返回到上一步,第一步时关闭页面
	 *  */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always reported as handled: on step 3 it does nothing, and on other
		// steps it steps back like the arrow, finishing from step 0. Other keys go to the
		// superclass.
		boolean handled = true;
		if (KeyEvent.KEYCODE_BACK == keyCode) {// 返回键
			if(step != 3){
				step--;
				updateStepView();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

}
