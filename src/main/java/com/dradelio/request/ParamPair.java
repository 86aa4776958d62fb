/*
 * Name and value pair fed to UrlEncodedFormEntity in httpPost; getValue renders the value through
 * toString, or null when it is absent.
 */
package com.dradelio.request;

import org.apache.http.NameValuePair;

class ParamPair implements NameValuePair {

	String name;
	Object value;

	public ParamPair(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value != null ? value.toString() : null;
	}

}
