/*
 * Relays each dispatcher event to whatever ApiClient.callback holds when the event fires, which is
 * the receiver set by the latest dispatch call.
 */
package com.dradelio.request;

/**
 * Forwards dispatcher callbacks to ApiClient's current callback.
 */
final class ForwardingCallback implements ResponseCallback {

	@Override
	public void onStart(ApiCommand command) {
		ApiClient.callback.onStart(command);
	}
	
	@Override
	public void onSuccess(ApiCommand command, Object result) {
		ApiClient.callback.onSuccess(command, result);
	}

	@Override
	public void onError(ApiCommand command,String error) {
		
		ApiClient.callback.onError(command, error);
	}

}
