/*
 * Shows the result of a bank card binding from the intent extras. Type "1" shows the success image
 * and text. Any other type shows the failure image with respMsg as the reason. The next button and
 * the back key both close the screen.
 */
package com.dradelio.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 绑卡结果页面
 * 
 */
public class AddbankResultActivity extends BaseActivity {
	
	String formType;

	private void initViews() {
		// Reads the "formtype" extra; appending "" turns a missing extra into "null", so the
		// equals call in onKeyDown never hits a null.
		formType = getIntent().getStringExtra("formtype")+"";
  
		TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
		TextView tv_result = (TextView) this.findViewById(R.id.tv_result);
		TextView tv_failinfo = (TextView) this.findViewById(R.id.tv_failinfo);
		//设置下一步的方法
		this.findViewById(R.id.tv_next).setOnClickListener(new AddbankResultCloseListener(this));
		tv_title.setText("绑卡结果");
		ImageView img = (ImageView) this.findViewById(R.id.iv_result);
		//绑卡成功
		if(getIntent().getStringExtra("type").equals("1")){
			img.setBackgroundResource(R.drawable.recharge_success);
			tv_result.setText("绑卡成功");
		}else{
		//绑卡失败
			img.setBackgroundResource(R.drawable.recharge_failure);
			tv_result.setText("绑卡失败");
			// A missing respMsg is shown as "null", because of string concatenation.
			tv_failinfo.setText("失败原因："+getIntent().getStringExtra("respMsg"));
			tv_failinfo.setVisibility(View.VISIBLE);
		}
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chargr_money_result);

		this.initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Both branches finish, so back closes the screen whatever formType is, and returning
			// true stops the base class from handling the key.
			if(formType.equals("1")){
				finish();
			}else{
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
