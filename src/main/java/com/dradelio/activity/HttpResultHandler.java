package com.dradelio.activity;

import com.dradelio.request.NetConstants;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * sendHttpRequest 的应答：解析为键值表交给 onDataReceived，失败时提示网络错误。
 */
class HttpResultHandler extends TextHttpResponseHandler {

	final BaseActivity activity;
	final int code;

	HttpResultHandler(BaseActivity activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String body) {
		try {
			activity.onDataReceived(BaseActivity.toStringMap(body), code);
		} catch (Exception e) {
			activity.sendHandlerMessage(1, NetConstants.NETWORK_ERROR_MSG);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
		activity.sendHandlerMessage(0, NetConstants.NETWORK_ERROR_MSG);
	}
}
