/*
 * Account security screen that shows masked identity and phone details, trade-password status and
 * a gesture-lock switch, and links to the screens that change them. initViews wires the rows and
 * the switch to onClick and opens the gestrue preference file. onResume calls showAccountInfo, so
 * the display is rebuilt from UserSession and the preference every time the screen returns.
 * Turning the gesture lock off clears its preference entries here, while turning it on is handed
 * to PatternLockActivity and read back on the next resume. Logout goes through a confirmation
 * dialog with code 1, handled in onItemSelected.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradelio.session.UserSession;
import com.dradelio.utils.PreferenceHelper;

public class MyCountSafeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Mirrors the per-user have_gestrue preference as last read or cleared. onClick uses it to
	 * decide whether a tap turns the lock off or starts setup.
	 */
	private boolean gestureEnabled;
	private ImageView gestureSwitch;
	private PreferenceHelper preferenceHelper;
	private RelativeLayout realNameLayout, telephoneLayout, paySetLayout,
			tradePasswordLayout, gestureLayout;
	private ImageView backButton, realNameArrow, tradePasswordArrow;
	private TextView realNameText, telephoneText, tradePasswordText;
	private Button exitButton;
	private void initViews(){
		backButton = (ImageView) findViewById(R.id.countSafeImageViewBack);

		realNameLayout = (RelativeLayout) findViewById(R.id.countSafeRelativeLayoutRealName);
		telephoneLayout = (RelativeLayout) findViewById(R.id.countSafeRelativeLayoutTelphone);
		tradePasswordLayout = (RelativeLayout) findViewById(R.id.countSafeRelativeLayoutTradePassword);
		gestureLayout = (RelativeLayout) findViewById(R.id.countSafeRelativeLayoutShoushiPassWord);
		paySetLayout = (RelativeLayout) findViewById(R.id.countSafeRelativeLayoutPaySet);

		realNameText = (TextView) findViewById(R.id.countSafeTextViewSetRealName);
		telephoneText = (TextView) findViewById(R.id.countSafeTextViewSetTelphone);
		tradePasswordText = (TextView) findViewById(R.id.countSafeTextViewSetTradePassword);
		tradePasswordArrow= (ImageView) findViewById(R.id.countSafeImageViewTradePasswordArrow);
		realNameArrow= (ImageView) findViewById(R.id.countSafeImageViewRealNameArrow);
		exitButton= (Button) findViewById(R.id.countSafeButtonExit);

		gestureSwitch = (ImageView) findViewById(R.id.countSafeImageViewShoushiPassworswitch);

		backButton.setOnClickListener(this);
		gestureSwitch.setOnClickListener(this);
		realNameLayout.setOnClickListener(this);
		telephoneLayout.setOnClickListener(this);
		tradePasswordLayout.setOnClickListener(this);
		gestureLayout.setOnClickListener(this);
		paySetLayout.setOnClickListener(this);
		tradePasswordArrow.setOnClickListener(this);
		exitButton.setOnClickListener(this);


		// Preferences live in the file named gestrue. Keys used below are prefixed with the user
		// id, so each account keeps its own gesture settings.
		preferenceHelper = new PreferenceHelper(activity, "gestrue");
	}

	private void showAccountInfo(){

		// Only an ID number of 15 or more characters is masked and makes the row unclickable. The
		// shown form keeps the first three characters, adds eleven asterisks and appends
		// everything from index 14. An 18-character number therefore shows its last four
		// characters, and a 15-character number its last one.
		if(UserSession.getInstance().getIdCardNo()!=null&&UserSession.getInstance().getIdCardNo().length()>=15){
			realNameLayout.setClickable(false);
			realNameText.setText(UserSession.getInstance().getRealName() + "("
						+ UserSession.getInstance().getIdCardNo().substring(0, UserSession.getInstance().getIdCardNo().length()-UserSession.getInstance().getIdCardNo().substring(3).length()) + "***********"
						+ UserSession.getInstance().getIdCardNo().substring(14) + ")");
			realNameArrow.setVisibility(View.INVISIBLE);

		}

		if (UserSession.getInstance().hasTradePassword()) {
			// Once a trade password exists, the row stops taking clicks and shows the already-set
			// text with its arrow hidden.
			tradePasswordLayout.setClickable(false);
			tradePasswordText.setText(getResources().getString(R.string.string_havasettradepassword_title));
			tradePasswordArrow.setVisibility(View.INVISIBLE);
		}
		// An 11-character mobile is shown as its first three digits, five asterisks and the digits
		// from index 8, e.g. 12345678901 becomes 123*****901. Any other length leaves the text as
		// laid out.
		if(UserSession.getInstance().getMobile()!=null&&UserSession.getInstance().getMobile().length()==11){
			telephoneText.setText(UserSession.getInstance().getMobile()
					.substring(0, UserSession.getInstance().getMobile().length()-UserSession.getInstance().getMobile().substring(3).length()) + "*****"
					+ UserSession.getInstance().getMobile().substring(8));

		}


		// Both branches set the flag and the icon together, so the switch image and gestureEnabled
		// match after each resume.
		if (preferenceHelper.getBoolean(UserSession.getInstance().getUserId()
				+ "have_gestrue", false)) {
			gestureEnabled = true;
			gestureSwitch.setImageResource(R.drawable.switch_open2);
		}else{
			gestureEnabled = false;
			gestureSwitch.setImageResource(R.drawable.switch_colse2);
		}
	}

	@Override
	public void onItemSelected(int index) {
		super.onItemSelected(index);

		switch (index){
			// 1 is the code of the exit confirmation dialog. The session is logged out, then
			// LoginActivity is started with CLEAR_TOP and SINGLE_TOP, which removes activities
			// above an existing LoginActivity in the task, and this screen finishes.
			case 1:
				UserSession.getInstance().logout();
				Intent it=new Intent(this,LoginActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it);
				finish();
				break;
		}
	}

	@Override
	public void onClick(View view) {


		switch (view.getId()){
			case R.id.countSafeImageViewBack:
				finish();
				break;
			case R.id.countSafeRelativeLayoutRealName:
				Intent intent = new Intent(this, RealNameActivity.class);
				startActivity(intent);
				break;
			case R.id.countSafeRelativeLayoutTelphone:
				// 修改手机号码
				intent = new Intent(this, ChangeCellPhoneActivity.class);
				startActivity(intent);
				break;
			case R.id.countSafeRelativeLayoutPaySet:
				intent = new Intent(this, PaymentSettingsActivity.class);
				startActivity(intent);
				break;
			case R.id.countSafeRelativeLayoutTradePassword:
				intent = new Intent(this, SetTradePassWordActivity.class);
				startActivity(intent);
				break;
			case R.id.countSafeImageViewShoushiPassworswitch:
				// Disabling clears both the have_gestrue flag and the stored gestrue value for
				// this user. Enabling only starts PatternLockActivity and does not change the flag
				// here; the switch shows whatever the preference holds when onResume re-reads it.
				if (gestureEnabled) {
					gestureSwitch.setImageResource(R.drawable.switch_colse2);
					preferenceHelper.putBoolean(UserSession.getInstance().getUserId()
							+ "have_gestrue", false);
					preferenceHelper.putString(UserSession.getInstance().getUserId() + "gestrue", "");
					gestureEnabled = false;
				} else {
					intent = new Intent();
					intent.setClass(this, PatternLockActivity.class);
					startActivity(intent);
				}

				break;
			case R.id.countSafeButtonExit:

				// Code 1 ties this dialog to the logout branch in onItemSelected.
				showConfirmDialog(activity, "确认退出当前账户？", "提示", 1, "确定", "取消", false);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_count_safe);

		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshing here rather than in onCreate picks up changes made by the real-name, phone,
		// trade-password and pattern screens launched from this one.
		showAccountInfo();
	}
}
