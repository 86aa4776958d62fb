/*
 * Hosts the zxing library's scanning fragment in the camera layout, sends its scan results and
 * camera start-up to listener classes, and wires the back, tv_writeorderId and flash views to
 * their own listeners.
 */
package com.dradelio.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

@SuppressWarnings("deprecation")
public class CaptureActivity extends BaseActivity{
	private com.uuzuche.lib_zxing.activity.CaptureFragment captureFragment;
	Boolean lightOn = false ;
	com.uuzuche.lib_zxing.activity.CodeUtils.AnalyzeCallback analyzeCallback = new CaptureResultListener(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		captureFragment = new com.uuzuche.lib_zxing.activity.CaptureFragment();
		// The analyze callback is attached before the fragment is committed into
		// fl_zxing_container.
		captureFragment.setAnalyzeCallback(analyzeCallback);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_zxing_container, captureFragment).commit();
		captureFragment.setCameraInitCallBack(new CaptureCameraInitListener(this));
		findViewById(R.id.aboutImageViewBack).setOnClickListener(new CaptureBackListener(this));
		findViewById(R.id.tv_writeorderId).setOnClickListener(new CaptureSureOrderListener(this));
		findViewById(R.id.light).setOnClickListener(new CaptureFlashToggleListener(this));
	}
	
	/**
	 * 清除半透明状态栏标志，5.0起再把状态栏设为透明色
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Window window = getWindow();
		// Translucent status bar
		window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// setStatusBarColor exists only from API 21, hence the version check.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
			window.setStatusBarColor(getResources().getColor(R.color.transparent));
		}
	}
	
	
}
