/*
 * Shared messages, timeouts in milliseconds, and the JSON error body that httpPost returns on
 * failure.
 */
package com.dradelio.request;

public class NetConstants {	
	public static String TIMEOUT_MSG = "连接超时";
	public static String NETWORK_ERROR_MSG = "网络异常，请重试";
    
	public static int CONNECT_TIMEOUT = 60000;
	public static int READ_TIMEOUT = 60000;
		
	public static String ERROR_RESPONSE = "{\"transStat\":\"E\",\"respMsg\":\"网络或系统异常\"}";
	
}
