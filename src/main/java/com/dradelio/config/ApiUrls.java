package com.dradelio.config;

/**
 * 后台地址与商户参数。后台地址取自系统属性 backend.url（默认本机）。
 */
public class ApiUrls {

	public static String serverUrl = System.getProperty("backend.url", "http://127.0.0.1:8088/");

	/** 渠道号（merId） */
	public static String channelNo = "100000000000001";
	/** 商户号 */
	public static String merchantNo = "200000000000001";
	/** 3DES 密钥（前 24 字节） */
	public static String appSecret = "CanteenWalletAppSecret2024";
	/** 签名密钥 */
	public static String signKey = "CanteenWalletSignKey";

	public static String defaultTransEntryUrl = serverUrl + "app/command";
	public static String transEntryUrl = serverUrl + "app/trans";
	public static String accountUrl = serverUrl + "pages/account.html";
	public static String bindCardUrl = serverUrl + "pages/bindcard.html";
	public static String signUpUrl = serverUrl + "pages/signup.html?inviteCode=";
}
