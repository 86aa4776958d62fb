package com.dradelio.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradelio.R;
import com.dradelio.utils.AppContext;
import com.dradelio.view.GifView;

public class WebviewActivity extends BaseActivity {

	ProgressBar progressBar;
	private WebView webView;
	TextView titleText;
	GifView loadingView;
	boolean showLoading, hideNavigation;
	private ImageView backImage;
	private RelativeLayout navLayout;

	private void readExtras() {
		if ((getIntent() != null)
				&& (getIntent().getBooleanExtra("isShowLoading", false))) {
			// showLoading is set only when the extra is true; otherwise it keeps its default of
			// false.
			showLoading = getIntent().getBooleanExtra("isShowLoading", false);
		}
		// When "tocardpay" is true, initViews hides the navigation bar.
		hideNavigation = getIntent().getBooleanExtra("tocardpay", false);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebSettings() {
		WebSettings settings = webView.getSettings();
		// LOAD_NO_CACHE fetches every page from the network rather than from the WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);

		webView.loadUrl(getIntent().getStringExtra("url"));
		webView.setWebChromeClient(new WebviewChromeClient(this));
		webView.setWebViewClient(new WebviewPageClient(this));
	}

	private void initViews() {
		if (showLoading) {
			// loadingView is looked up only when showLoading is true, so otherwise it stays null.
			loadingView = (GifView) findViewById(R.id.loading);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setMovieResource(R.drawable.loading);
		}
		webView = (WebView) findViewById(R.id.wv_webview_web);
		progressBar = (ProgressBar) findViewById(R.id.pb_webview_bar);
		titleText = (TextView) findViewById(R.id.webview_title);
		backImage = (ImageView) findViewById(R.id.countSafeImageViewBack);
		navLayout = (RelativeLayout) findViewById(R.id.webview_navrel);

		if (hideNavigation) {
			navLayout.setVisibility(View.GONE);
		}
		backImage.setOnClickListener(new WebviewBackListener(this));
		initWebSettings();
	}

	public void goBack(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().addActivity(this);
		setContentView(R.layout.activity_webview);
		// Must run before initViews, which reads the flags set here.
		readExtras();

		initViews();
	}

}
