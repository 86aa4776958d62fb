/*
 * Runs on the UI thread and branches on the reply's transStat. P only clears the spinner. T calls
 * onRetry, then shows respMsg in the error dialog. Any other status reaches onResult with the
 * original request type and raw data.
 */
package com.dradelio.bankcard;

import com.dradelio.request.ApiCommand;

class ResponseRunnable implements Runnable {

	final BankCardResponseCallback callback;
	final ApiCommand requestType;
	final Object data;

	ResponseRunnable(BankCardResponseCallback callback, ApiCommand requestType, Object data) {
		this.callback = callback;
		this.requestType = requestType;
		this.data = data;
	}

	@Override
	public void run() {
		if ("P".equals(callback.base.responseData.get("transStat"))) {
			callback.base.dismissProgress();
		} else if ("T".equals(callback.base.responseData.get("transStat"))) {
			callback.base.onRetry();
			callback.base.showErrorDialog("" + callback.base.responseData.get("respMsg"));
		} else {
			callback.base.onResult(requestType, data);
		}
	}
}
