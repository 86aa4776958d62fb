/*
 * Adapts network callbacks to BankCardBase. A successful reply is parsed into base.responseData
 * and then handled on the UI thread by ResponseRunnable. Null data and errors post onRequestFailed
 * to the UI thread.
 */
package com.dradelio.bankcard;

import com.dradelio.request.ApiCommand;
import com.dradelio.request.ApiResultCallback;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.Logger;

import java.util.Map;

class BankCardResponseCallback implements ApiResultCallback {

	final BankCardBase base;
	private ApiCommand requestType;
	// 失败提示须在主线程弹出
	final Runnable requestFailed = new Runnable() {
		@Override
		public void run() {
			base.onRequestFailed();
		}
	};

	BankCardResponseCallback(BankCardBase base) {
		this.base = base;
	}

	@Override
	public void onStart(ApiCommand requestType) {
	}

	@Override
	public void onSuccess(ApiCommand requestType, Object data) {
		base.dismissProgress();
		this.requestType = requestType;
		Logger.log("" + data);
		if (data != null) {
			// Parsing happens on the calling thread before the post, so the runnable finds the map
			// already stored.
			base.responseData = JsonUtils.fromJson(data.toString(), Map.class);
			base.activity.runOnUiThread(
					new ResponseRunnable(BankCardResponseCallback.this, requestType, data));
		} else {
			base.activity.runOnUiThread(requestFailed);
		}
	}

	@Override
	public void onEmpty(ApiCommand requestType, String errorMessage) {
		// Empty replies call the base directly, without posting to the UI thread.
		base.dismissProgress();
		base.showMessage(errorMessage);
	}

	@Override
	public void onError(ApiCommand requestType, String errorMessage) {
		base.activity.runOnUiThread(requestFailed);
	}

}
