/*
 * Singleton entry point that wraps a command into an encrypted form request and hands it to
 * RequestDispatcher. sendCommand wraps the data with cmdId and merId. dispatch stores the caller's
 * callback in the static callback field. sendRequest then attaches a ForwardingCallback that reads
 * that field when the background request reports back. Because the field is shared, each dispatch
 * replaces the receiver for the results of any requests still in flight.
 */
package com.dradelio.request;

import com.dradelio.config.ApiUrls;
import com.dradelio.utils.AppContext;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 *  定义和后台交互接口的请求及回调，不负责上层UI逻辑的处理。
 *  封装向后台发送http请求的操作。
 * 
 */
public class ApiClient extends BaseApiClient {
	
	private static volatile ApiClient instance;
	
	public static ApiResultCallback callback;
	
	private ApiClient() {}

	/**
	 * 以单例模式拿出ApiClient类
	 * 
	 * @return ApiClient
	 */
	public static ApiClient getInstance() {		
		if (instance == null) {
			synchronized (ApiClient.class) {
				if (instance == null) {
					instance = new ApiClient();
				}
			}
		}
		return instance;
	}
	
	public static void sendRequest(Object params, ApiCommand command) {
		ResponseCallback rc = new ForwardingCallback();	
		
		try {
			RequestDispatcher.getInstance().send(params, rc, command);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dispatch(Object params, ApiResultCallback cb, ApiCommand command){
		
		callback = cb;
		
		if (params == null) {	
			callback.onEmpty(command,"");
			return;
		}else{
			this.sendRequest(params,command);
		}
		

	}

	public void sendCommand(String cmdId, Map<String, ?> requestData, ApiResultCallback callback,ApiCommand command) {
		AppContext.getInstance().log("reqData:" + requestData);

		Map<String, Object> reqParamMap = new HashMap<String, Object>();

		reqParamMap.put("cmdId", cmdId);
		reqParamMap.put("merId", ApiUrls.channelNo);
		
		try {
			// The JSON text is 3DES-encrypted with appSecret; if that fails, the map is still
			// dispatched with only cmdId and merId.
			reqParamMap.put("reqData", DesEncryptor.encrypt(JsonUtils.toJson(requestData), ApiUrls.appSecret));
		} catch (Exception e) {
			Logger.logException(e);
		}

		dispatch(reqParamMap, callback,command);
	}

}
