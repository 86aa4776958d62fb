package com.dradelio.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息。
 */
public class ToastUtil {

	public static void show(Context context, String text, int duration) {
		if (context != null && text != null) {
			Toast.makeText(context, text, duration).show();
		}
	}
}
