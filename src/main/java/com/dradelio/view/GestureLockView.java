package com.dradelio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势密码：按下后依次划过的点（0-8）连成密码串；抬起时交给 GestureVerifyListener。
 * mode 1 为验证（与 key 比较），mode 2 为设置。
 */
public class GestureLockView extends View {

	private final List<Integer> selected = new ArrayList<Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private GestureVerifyListener listener;
	private String key;
	private int mode = 1;
	private boolean error;

	public GestureLockView(Context context) {
		super(context);
	}

	public GestureLockView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOnGestureFinishListener(GestureVerifyListener listener) {
		this.listener = listener;
	}

	/** 两次绘制比较的结果：2 为不一致，以红色显示。 */
	public void setCompare2psd(int result) {
		error = result == 2;
		invalidate();
	}

	private int pointAt(float x, float y) {
		float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
		int column = (int) (x / cellWidth), row = (int) (y / cellHeight);
		if (column < 0 || column > 2 || row < 0 || row > 2) {
			return -1;
		}
		float dx = x - (column + 0.5f) * cellWidth, dy = y - (row + 0.5f) * cellHeight;
		float radius = Math.min(cellWidth, cellHeight) / 3f;
		return dx * dx + dy * dy <= radius * radius ? row * 3 + column : -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				selected.clear();
				error = false;
			case MotionEvent.ACTION_MOVE:
				int point = pointAt(event.getX(), event.getY());
				if (point >= 0 && !selected.contains(point)) {
					selected.add(point);
				}
				break;
			case MotionEvent.ACTION_UP:
				StringBuilder pattern = new StringBuilder();
				for (int p : selected) {
					pattern.append(p);
				}
				selected.clear();
				if (listener != null && pattern.length() > 0) {
					listener.onGestureFinish(pattern.toString(), mode != 2 && pattern.toString().equals(key));
				}
				break;
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
		float radius = Math.min(cellWidth, cellHeight) / 3f;
		paint.setStrokeWidth(4);
		for (int i = 0; i < 9; i++) {
			paint.setColor(selected.contains(i) ? (error ? Color.RED : Color.BLUE) : Color.GRAY);
			paint.setStyle(selected.contains(i) ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle((i % 3 + 0.5f) * cellWidth, (i / 3 + 0.5f) * cellHeight, radius, paint);
		}
		for (int i = 1; i < selected.size(); i++) {
			int from = selected.get(i - 1), to = selected.get(i);
			canvas.drawLine((from % 3 + 0.5f) * cellWidth, (from / 3 + 0.5f) * cellHeight, (to % 3 + 0.5f) * cellWidth,
					(to / 3 + 0.5f) * cellHeight, paint);
		}
	}
}
