/*
 * Dispatcher-side callback for one request: start, success or error, with no empty case.
 */
package com.dradelio.request;

public interface ResponseCallback {

	public void onStart(ApiCommand command);
		
	public void onSuccess(ApiCommand command, Object result);
	
	public void onError(ApiCommand command,String error);	

}
