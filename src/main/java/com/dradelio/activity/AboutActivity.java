/*
 * Shows a screen whose text line combines a string resource, a space and the value returned by
 * getVersionName(). Tapping the back image closes the screen.
 */
package com.dradelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView backImageView,aboutImageView;
	private TextView aboutTextView;
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aboutImageViewBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		String version = getVersionName();
		backImageView = (ImageView) findViewById(R.id.aboutImageViewBack);
		aboutImageView = (ImageView) findViewById(R.id.aboutImageView);
		aboutTextView = (TextView) findViewById(R.id.aboutTextView);
		// The version label and the version value are joined with one space, so the resource
		// string itself needs no trailing space.
		aboutTextView.setText(getResources().getString(R.string.string_version)+" "+version);
		backImageView.setOnClickListener(this);
	}
	
	
}
