/*
 * Serves as a menu screen that routes taps on a back arrow and four panels either to finishing
 * this screen or to launching another activity. onCreate must run initViews before initListeners,
 * because the listener setup dereferences the views that initViews finds.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradelio.tickets.AllTicketsListActivity;

/**
 * Handles all five clicks itself through onClick, so each clickable view's id needs a matching
 * case to do anything.
 */
public class ActivityAll extends BaseActivity implements View.OnClickListener{

	private ImageView backImageView;
	
	private LinearLayout couponLinear;
	private LinearLayout serviceOnlineLinear;
	private LinearLayout lifeLinear;
	private LinearLayout orderLinear;
	
	
	/**
	 * Calls setContentView here rather than in onCreate, so every findViewById below resolves
	 * against activity_all; a missing id would leave a null field that initListeners then
	 * dereferences.
	 */
	private void initViews(){
		setContentView(R.layout.activity_all);
		backImageView=(ImageView) findViewById(R.id.imageViewBack);
		couponLinear=(LinearLayout) findViewById(R.id.fragment_home_couponLinear);
		serviceOnlineLinear=(LinearLayout)findViewById(R.id.fragment_home_serviceonlineLinear);
		lifeLinear=(LinearLayout) findViewById(R.id.home_life_linear);
		orderLinear=(LinearLayout) findViewById(R.id.home_order_linear);
		
	}
	
	private void initListeners(){
		backImageView.setOnClickListener(this);
		couponLinear.setOnClickListener(this);
		serviceOnlineLinear.setOnClickListener(this);
		lifeLinear.setOnClickListener(this);
		orderLinear.setOnClickListener(this);
		
	}
	
	
	@Override
	public void onClick(View v){
		switch (v.getId()){
		case R.id.imageViewBack://返回
			finish();
			break;
		case R.id.fragment_home_couponLinear://优惠券
			Intent intentCoupon=new Intent();
			intentCoupon.setClass(activity, AllTicketsListActivity.class);
			startActivity(intentCoupon);
			break;
		case R.id.fragment_home_serviceonlineLinear://在线客服
			Intent intentServiceOnline=new Intent();
			intentServiceOnline.setClass(activity, ActivityServiceOnline.class);
			startActivity(intentServiceOnline);
			break;
		case R.id.home_life_linear://生活动动
			Intent intentLife=new Intent();
			intentLife.setClass(activity, MessageActivity.class);
			// The life panel reuses MessageActivity and chooses its content through the string
			// extra messType, set to "2".
			intentLife.putExtra("messType", "2");
			startActivity(intentLife);
			break;
		case R.id.home_order_linear://订单管理
			Intent intentOrder=new Intent();
			intentOrder.setClass(activity, OrderMealActivity.class);
			startActivity(intentOrder);
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initListeners();
	}
	
	
}
