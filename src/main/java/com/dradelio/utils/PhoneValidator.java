package com.dradelio.utils;

/**
 * 手机号校验：1 开头的 11 位数字。
 */
public class PhoneValidator {

	public static boolean isMobileNumber(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
