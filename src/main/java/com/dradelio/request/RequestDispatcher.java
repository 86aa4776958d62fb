/*
 * Singleton that resolves a command's URL and HTTP method from RequestConfig and queues a
 * RequestTask on the shared thread pool. The callback's onStart runs on the caller's thread inside
 * send, before the task is queued. It therefore comes before the task's onSuccess or onError.
 */
package com.dradelio.request;

import java.util.Map;

public class RequestDispatcher {

    private static volatile RequestDispatcher instance;
    public static ResponseCallback listener = null;

    private RequestDispatcher() {
    }

    public static RequestDispatcher getInstance() {
        if (instance == null) {
            synchronized (RequestDispatcher.class) {
                if (instance == null) {
                    instance = new RequestDispatcher();
                }
            }
        }
        return instance;
    }

    public static String getInterfaceUrl(ApiCommand command) {
        Map<String, Object> params = RequestConfig.buildParams(command);
        return (String) params.get("InterfaceUrlStr");
    }

    public static String getQueryType(ApiCommand command) {
        Map<String, Object> params = RequestConfig.buildParams(command);
        Object queryTypeObj = params.get("InterfaceQueryType");
        // A missing or empty InterfaceQueryType falls back to POST; RequestConfig sets none, so
        // POST is what this returns.
        return  queryTypeObj==null || queryTypeObj.equals("")?"POST":(String)queryTypeObj;
    }

    public void send(Object params, ResponseCallback callback, ApiCommand command) {
        String url = getInterfaceUrl(command);
        String queryType = getQueryType(command);
        callback.onStart(command);
        ThreadPoolUtils.execute(new RequestTask(this,queryType,url, params, callback, command));
    }


}
