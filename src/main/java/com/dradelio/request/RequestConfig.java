/*
 * Builds per-command request settings, but command is not read, so every command gets
 * defaultTransEntryUrl and no query type.
 */
package com.dradelio.request;

import com.dradelio.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class RequestConfig {

	public static Map<String, Object> buildParams(ApiCommand command) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("InterfaceUrlStr", ApiUrls.defaultTransEntryUrl);

		return params;
	}
}
