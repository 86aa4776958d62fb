/*
 * Lets the user set a gesture password by drawing the same pattern twice. GestureLockView reports
 * each drawing to onGestureFinish. Drawings shorter than four characters are rejected, and the
 * first accepted drawing is kept in patternList. Each later drawing is compared with it; on a
 * match the pattern and a has-gesture flag are saved under the user's id. When opened from
 * registration the back button and back key are disabled, a skip link is shown, and success also
 * stores the session and opens MainActivity.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.session.UserSession;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.PreferenceHelper;
import com.dradelio.view.GestureLockView;
import com.dradelio.view.GestureVerifyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码
 */
public class PatternLockActivity extends BaseActivity implements View.OnClickListener, GestureVerifyListener {
    private TextView inforText, inforText2, resetText, jumpText;
    private String[] inforArray;
    /**
     * Holds the first accepted drawing at index 0 and the latest attempt at index 1, never more
     * than two entries.
     */
    private List<String> patternList = new ArrayList<String>();
    /**
     * Static, so it lives beyond a single screen instance. onGestureFinish sets it to the first
     * drawing after a mismatch, and reset clears it.
     */
    private static String firstPattern = null;
    // 手势点输入次数
    private int patternCount = 0;
    private GestureLockView gestureView;
    private ImageView backImage;
    /**
     * 是否经过注册跳转过来
     */
    private boolean fromRegister = false;

    /**
     * 保存手势密码
     */
    private void saveGesture(String gesture) {
        // Stored in the "gestrue" preference file under the user id followed by "gestrue", so each
        // user keeps a separate pattern.
        PreferenceHelper helper = new PreferenceHelper(this, "gestrue");
        helper.putString(UserSession.getInstance().getUserId() + "gestrue",
                gesture);
    }

    /**
     * 存储手势标识
     */
    private void saveHasGesture(boolean hasGesture) {
        PreferenceHelper helper = new PreferenceHelper(this, "gestrue");
        // Same file as the pattern, keyed by user id plus "have_gestrue".
        helper.putBoolean(UserSession.getInstance().getUserId() + "have_gestrue", hasGesture );
    }
    private void initViews() {
        jumpText = (TextView) findViewById(R.id.patternLock_jump);
        inforText = (TextView) findViewById(R.id.gesture_psd_infor_tv);
        inforText2 = (TextView) findViewById(R.id.gesture_psd_infor_tv02);
        inforArray = getResources().getStringArray(R.array.gesture_infors);
        backImage = (ImageView) findViewById(R.id.patternLockImageViewBack);
        resetText = (TextView) findViewById(R.id.patternLock_reset);
        gestureView = (GestureLockView) findViewById(R.id.gv);
        gestureView.setMode(2);
        backImage.setOnClickListener(new PatternLockBackListener(this));
        gestureView.setOnGestureFinishListener(this);

        // Registration mode swaps the back arrow for the skip link. onKeyDown also reads this flag
        // to block the back key.
        fromRegister = getIntent().getBooleanExtra("from_register", false);
        if(fromRegister) {
            backImage.setVisibility(View.GONE);
            jumpText.setVisibility(View.VISIBLE);
        } else {
            backImage.setVisibility(View.VISIBLE);
            jumpText.setVisibility(View.GONE);
        }
        jumpText.setOnClickListener(this);
        resetText.setOnClickListener(this);
    }

    private Animation loadShakeAnimation() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        return shake;
    }

    @Override
    public void onGestureFinish(String patternStr, boolean verifyOK) {
        // A pattern under four characters is rejected before it is counted, so it never enters
        // patternList.
        if(patternStr.length() < 4) {
            inforText2.setVisibility(View.VISIBLE);
            inforText2.setAnimation(loadShakeAnimation());
            inforText2.setText(inforArray[1]);
        } else {
            resetText.setVisibility(View.VISIBLE);
            inforText.setText(inforArray[2]);
            inforText2.setVisibility(View.GONE);
            patternList.add(patternStr);
            patternCount++;
            if(patternCount > 1) {
                // Example: drawings "1234" then "1235" do not match. The list is reset to
                // ["1234"], and the next drawing "1234" makes ["1234", "1234"], which matches.
                if(patternList.get(0).equals(patternList.get(1))) {
                    showCustomToast(activity, "设置成功", 2000,
                            R.drawable.loginup_icon_success);
                    inforText.setText("手势密码设置成功");
                    inforText2.setVisibility(View.GONE);
                    // patternStr equals the first drawing here, so either one could be saved.
                    saveGesture(patternStr);
                    saveHasGesture(true);
                    patternCount = 0;
                    if(fromRegister) {
                        // The session is written as JSON and marked logged in only on the
                        // registration path, just before going to MainActivity.
                        PreferenceHelper preference = new PreferenceHelper(this,"UserInfo");
                        preference.putString("UserInfo", JsonUtils.toJson(UserSession.getInstance()));
                        preference.putBoolean("isLoginIn", true);
                        //是从注册来的， true 跳转到主界面并且清除当前activity
                        Intent intent = new Intent(PatternLockActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                    if (getIntent()!=null&&getIntent().getBooleanExtra("isFromeLancher",false)){
                        //是从引导界面来的， 直接跳转到主界面
                        Intent intent1=new Intent(this,MainActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent1);
                    }
                    // The screen closes on every successful setup, whether or not MainActivity was
                    // started.
                    finish();
                } else {
                    gestureView.setCompare2psd(2);
                    inforText2.setVisibility(View.VISIBLE);
                    inforText2.setAnimation(loadShakeAnimation());
                    inforText2.setText(inforArray[3]);
                    // Only the first drawing is kept, and patternCount stays above 1, so the next
                    // drawing is compared again with that first pattern.
                    firstPattern = patternList.get(0);
                    patternList.clear();
                    patternList.add(firstPattern);
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            // Skipping from registration goes to MainActivity without saving a gesture or the
            // session.
            case R.id.patternLock_jump:
                Intent mainIntent = new Intent(PatternLockActivity.this, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainIntent);
                finish();
                break;
            case R.id.patternLockImageViewBack:
                finish();
                break;
            // Clears every piece of drawing state so the next drawing is treated as the first
            // again.
            case R.id.patternLock_reset:
                inforText2.setVisibility(View.GONE);
                inforText.setText("请绘制手势密码");
                resetText.setVisibility(View.GONE);
                patternCount = 0;
                patternList.clear();
                firstPattern = null;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_lock);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key during registration so the user must either finish or skip.
        if(KeyEvent.KEYCODE_BACK == keyCode && fromRegister) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
