/*
 * Hosts two tab fragments under a bottom RadioGroup and shows one at a time in main_fgtLyt.
 * Checking a button records currentTab and calls selectTab, which hides both fragments and then
 * adds or shows the chosen one in a single transaction. currentTab is saved with the instance
 * state. On recreation, the fragment fields are replaced with the fragments the FragmentManager
 * restored, so hide and show act on the attached ones. Two back presses within 2 seconds exit the
 * app.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dradelio.R;
import com.dradelio.fragment.HomeFragment;
import com.dradelio.fragment.MineFragment;
import com.dradelio.utils.AppContext;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Static, so the last back-press time in milliseconds carries across MainActivity instances.
	 */
	private static long lastBackPressTime = 0;
	private RadioButton walletTab, mineTab;
	private HomeFragment walletFragment;
	private MineFragment mineFragment;
	private RadioGroup tabGroup;

	/**
	 * 0 is the wallet (home) tab and 1 is the mine tab; this value is saved in
	 * onSaveInstanceState.
	 */
	private int currentTab = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_main);

		initViews();
		initFragments();
		resizeTabs();

		// A fresh start always opens tab 0.
		if (savedInstanceState == null) {
			selectTab(0);
		} else {
			// 重建时沿用系统恢复的 Fragment 和页签
			for (Fragment fragment : getSupportFragmentManager().getFragments()) {
				// Replaces the getInstance references with the restored fragments, so the isAdded
				// checks in hideFragments and showFragment see the attached instances.
				if (fragment instanceof HomeFragment) walletFragment = (HomeFragment) fragment;
				if (fragment instanceof MineFragment) mineFragment = (MineFragment) fragment;
			}
			currentTab = savedInstanceState.getInt("currentTab");
			selectTab(currentTab);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentTab", currentTab);
	}

	private void initViews() {
		tabGroup = (RadioGroup) findViewById(R.id.main_bottomTab);
		walletTab = (RadioButton) findViewById(R.id.main_wallet);
		mineTab = (RadioButton) findViewById(R.id.main_mine);

		tabGroup.setOnCheckedChangeListener(this);
	}

	private void initFragments() {
		walletFragment = HomeFragment.getInstance();
		mineFragment=MineFragment.getInstance();
	}

	private void resizeTabs() {
		resizeTab(walletTab);
		resizeTab(mineTab);
	}

	private void resizeTab(RadioButton button) {
		int h, w;
		ViewGroup.LayoutParams params = button.getLayoutParams();
		h = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Each tab gets half of screenSize[0]; for example, 1080 gives 540 per tab.
		w = screenSize[0] / 2;
		params.height = h;
		params.width = w;
		button.setLayoutParams(params);

	}

	/**
	 * Both fragments are hidden first, so only the selected one is visible after commit. An index
	 * other than 0 or 1 leaves both hidden.
	 */
	private void selectTab(int tabIndex) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		hideFragments(fragmentTransaction);

		switch (tabIndex) {
		
		case 0:
			showFragment(walletFragment, fragmentTransaction);
			break;
		case 1:

			showFragment(mineFragment, fragmentTransaction);
			break;



		default:
			break;
		}

		fragmentTransaction.commit();
	}
	

	private void hideFragments(FragmentTransaction trans) {

		if (walletFragment != null && walletFragment.isAdded()) {
			trans.hide(walletFragment);
		}

		if (mineFragment != null && mineFragment.isAdded()) {
			trans.hide(mineFragment);
		}
	
	}

	private void showFragment(Fragment fragment, FragmentTransaction trans) {
		// A fragment is added on its first display; afterwards it is only shown again, so it keeps
		// its view state between tab switches.
		if (!fragment.isAdded()) {
			trans.add(R.id.main_fgtLyt, fragment);
			trans.show(fragment);

		} else {
			trans.show(fragment);
		}
	}

	@Override
	protected void onNoNetwork() {
		super.onNoNetwork();
		dismissProgress();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(intent!=null)
		{
			// Only tabIndex 3 is handled. Checking mineTab fires onCheckedChanged, which selects
			// tab 1.
			int type=intent.getIntExtra("tabIndex", 0);
			switch (type)
			{
			case 3:
				mineTab.setChecked(true);

				break;
			}
		}
	}

	@Override
	public void onBackPressed() {

		// Example: a press at time t followed by one at t+1500 ms exits; a second press at t+2500
		// ms only shows the toast again. The timestamp is updated on every press.
		if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
			this.finish();
			AppContext.getInstance().exitApp();
		} else {
			showToast(this, "再按一次退出程序", 3000);
		}

		lastBackPressTime = System.currentTimeMillis();
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		switch (checkedId) {

		case R.id.main_wallet:
			currentTab = 0;
			// selectTab opens and commits its own transaction.
			selectTab(0);
			break;


		case R.id.main_mine:
			currentTab = 1;
			selectTab(1);
			break;


		}
		fragmentTransaction.commit();
	



	}

}
