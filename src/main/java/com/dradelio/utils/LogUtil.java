package com.dradelio.utils;

/**
 * 调试日志，交给 AppContext.log 输出。
 */
public class LogUtil {

	private static final LogUtil instance = new LogUtil();

	public static LogUtil getInstance() {
		return instance;
	}

	public void log(String info) {
		AppContext.getInstance().log(info);
	}
}
