package com.dradelio.bankcard;

import java.util.Map;

/**
 * 绑卡提交回调
 *
 */
public interface BindCardSubmitter {
	/** 提交所选支付方式 */
	void submitPayMethod(Map<String, String> params);

	/**
	 * 该接口为绑卡提交
	 */
	void submitBindCard(Map<String, String> params);
}
