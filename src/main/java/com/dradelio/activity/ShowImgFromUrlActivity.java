/*
 * Shows a titled image screen. onCreate reads the title, image URL and type extras and shows a
 * bundled drawable when type is 1. It then always starts a download thread that is given this
 * activity, and handler is the message target set up alongside it.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ShowImgFromUrlActivity extends BaseActivity implements View.OnClickListener{


	ImageView imageView;
	Bitmap bitmap;
	private ImageView backImageView;
	private Intent intent;
	private TextView titleView;
	String  imageUrl;

	/**
	 * 启动图片下载线程
	 */
	private void startImageDownload() {
		Thread imageDownloadThread = new ImageDownloadThread(this);
		imageDownloadThread.start();
	}

	/*
	 * 消息响应
	 */
	Handler handler = new ShowImgHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.cooperationImageViewBack:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strategiccooperation);
		// 标题
		titleView = (TextView) findViewById(R.id.cooperation_title);
		// A missing title extra shows an empty title instead of null.
		titleView.setText(getIntent().getStringExtra("title") == null ? ""
				: getIntent().getStringExtra("title"));
		intent = this.getIntent();
		imageUrl = intent.getStringExtra("strategicCcooperationUrl");
		backImageView = (ImageView) findViewById(R.id.cooperationImageViewBack);
		imageView = (ImageView) findViewById(R.id.cooperationImageView);
		if (intent.getStringExtra("type").equals("1")) {
			imageView.setImageResource(R.drawable.about);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setAdjustViewBounds(true);

		}
		// 绑定监听
		backImageView.setOnClickListener(this);
		// The download starts only after imageView and imageUrl have been assigned.
		startImageDownload();
	}

}
