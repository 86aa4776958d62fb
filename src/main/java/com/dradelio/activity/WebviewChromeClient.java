/*
 * Sets WebviewActivity's title bar each time the page reports a title.
 */
package com.dradelio.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebviewChromeClient extends WebChromeClient {
  final WebviewActivity activity;

  public void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);
    // A "title" extra in the launching intent takes precedence, so the bar keeps that fixed text
    // across pages. Without the extra, each page's own title is shown.
    if ((this.activity.getIntent() != null) && (this.activity.getIntent().getStringExtra("title") != null))
      this.activity.titleText.setText(this.activity.getIntent().getStringExtra("title"));
    else
      this.activity.titleText.setText(title);
  }

  WebviewChromeClient(WebviewActivity activity)
  {
    this.activity = activity;
  }
}
