package com.dradelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 配送进度：0 已下单，1 配送中，2 已送达；只显示已到达的各步。
 */
public class CheckLogistics extends LinearLayout {

	public CheckLogistics(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setProgress(int progress) {
		for (int i = 0; i < getChildCount(); i++) {
			View step = getChildAt(i);
			step.setVisibility(i <= progress ? View.VISIBLE : View.GONE);
		}
	}
}
