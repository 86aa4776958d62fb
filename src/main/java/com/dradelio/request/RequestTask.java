/*
 * Background job that performs one HTTP call with the method chosen by the dispatcher. It reports
 * the outcome to its ResponseCallback from the pool thread.
 */
package com.dradelio.request;

import com.dradelio.utils.Logger;

import java.util.Map;

/**
 * Runs a request queued by RequestDispatcher.
 */
class RequestTask extends AbstractTask {
    final RequestDispatcher dispatcher;
    final String method;
    final String url;
    final Object params;
    final ResponseCallback callback;
    final ApiCommand command;
    RequestTask(RequestDispatcher dispatcher,String method, String url, Object params, ResponseCallback callback, ApiCommand command) {
        this.dispatcher = dispatcher;
        this.method = method;
        this.url = url;
        this.params = params;
        this.callback = callback;
        this.command = command;
    }

    @Override
    public void execute() {
        try {


            // Only the exact strings POST and GET are handled; any other method makes no call and
            // sends no callback.
            if(method.equals("POST")){
                String returnStr = HttpUtils.httpPost(url, (Map<String, Object>)params);
                // Only a result equal to this exact text is reported as a timeout with
                // TIMEOUT_MSG; any other string, including ERROR_RESPONSE, goes to onSuccess.
                if(!returnStr.equals("java.net.SocketTimeoutException: Read timed out"))
                    this.callback.onSuccess(command, returnStr);
                else
                    this.callback.onError(command, NetConstants.TIMEOUT_MSG);

            }else if(method.equals("GET")){
                String returnStr = HttpUtils.httpGet(url,(Map<String, Object>)params);
                if(!returnStr.equals("java.net.SocketTimeoutException: Read timed out"))
                    this.callback.onSuccess(command, returnStr);
                else
                    this.callback.onError(command, NetConstants.TIMEOUT_MSG);
            }



        } catch (Exception e) {
            // Exceptions thrown during the call or by onSuccess land here and are reported as
            // onError with NETWORK_ERROR_MSG.
            Logger.logException(e);
            this.callback.onError(command, NetConstants.NETWORK_ERROR_MSG);
        }


    }
}
