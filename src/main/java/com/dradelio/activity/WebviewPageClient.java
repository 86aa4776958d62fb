/*
 * Tracks page loading for WebviewActivity. Page start shows the progress bar; page finish or a
 * load error hides it and stops the optional loading view; and a fixed back-home URL closes the
 * activity when navigation is hidden.
 */
package com.dradelio.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebviewPageClient extends WebViewClient {
  final WebviewActivity activity;

  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // The URL must match exactly, and the check applies only when hideNavigation is set. The
    // activity is finished, but the load itself is not cancelled.
    if ((this.activity.hideNavigation) && ("https://www.payportal.example/backhome".equals(url))) {
      this.activity.finish();
    }
    // Returning false lets the WebView load every URL itself, including the back-home one.
    return false;
  }

  public void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);

    this.activity.progressBar.setVisibility(View.INVISIBLE);
    // The loading view is paused and removed only when showLoading is set, since it is used only
    // in that mode.
    if (this.activity.showLoading) {
      this.activity.loadingView.setPaused(true);
      this.activity.loadingView.setVisibility(View.GONE);
    }
  }

  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    super.onPageStarted(view, url, favicon);
    this.activity.progressBar.setVisibility(View.VISIBLE);
  }

  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
    System.out.println("e>>>>>>>>>>>>>>>>>>>>>>:");
    this.activity.progressBar.setVisibility(View.INVISIBLE);
    // Errors clear the loading view the same way a finished page does, so it does not keep
    // spinning after a failure.
    if (this.activity.showLoading) {
      this.activity.loadingView.setPaused(true);
      this.activity.loadingView.setVisibility(View.GONE);
    }
  }

  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    // 证书校验失败时由默认实现取消加载
    super.onReceivedSslError(view, handler, error);
  }

  WebviewPageClient(WebviewActivity activity)
  {
    this.activity = activity;
  }
}
