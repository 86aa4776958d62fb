/*
 * Receives request outcomes per command: onEmpty comes from ApiClient.dispatch on null params, the
 * rest via ForwardingCallback.
 */
package com.dradelio.request;

public interface ApiResultCallback {
	
	public void onStart(ApiCommand command);
	
	public void onSuccess(ApiCommand command, Object result);
	
	public void onEmpty(ApiCommand command, String error);
	
	public void onError(ApiCommand command, String error);
}
