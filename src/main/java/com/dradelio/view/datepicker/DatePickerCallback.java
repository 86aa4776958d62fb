package com.dradelio.view.datepicker;

/**
 * 日历中点选了某一天。
 */
public interface DatePickerCallback {
	void confirm();
}
