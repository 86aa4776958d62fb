package com.dradelio.view;

public interface GestureVerifyListener {
	/** 手势绘制完成：所连的点（如 "0125"）以及与已设密码是否一致。 */
	void onGestureFinish(String pattern, boolean verifyOK);
}
