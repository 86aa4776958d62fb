package com.dradelio.activity;

import com.dradelio.request.ApiCommand;
import com.dradelio.request.ApiResultCallback;
import com.dradelio.request.NetConstants;

/**
 * ApiClient 命令的回调：在主线程交给 onRequestSuccess，出错时提示。
 */
class ActivityResponseCallback implements ApiResultCallback {

	final BaseActivity activity;

	ActivityResponseCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(ApiCommand command) {
	}

	@Override
	public void onSuccess(final ApiCommand command, final Object result) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.onRequestSuccess(command, result);
			}
		});
	}

	@Override
	public void onEmpty(ApiCommand command, String error) {
		activity.sendHandlerMessage(1, error);
	}

	@Override
	public void onError(ApiCommand command, String error) {
		activity.sendHandlerMessage(0, error == null ? NetConstants.NETWORK_ERROR_MSG : error);
	}
}
