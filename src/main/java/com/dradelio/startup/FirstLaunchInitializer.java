package com.dradelio.startup;

import com.dradelio.session.UserSession;

/**
 * 首次启动：从空的用户会话开始。
 */
public class FirstLaunchInitializer {

	public static void initialize() {
		UserSession.getInstance().clear();
	}
}
