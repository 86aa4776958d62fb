package com.dradelio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 只靠图片示意的按钮：在图片上写出它的字（android:contentDescription）。
 */
public class LabeledImageView extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LabeledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 图片铺满整个按钮，字写在上面
		setScaleType(ScaleType.FIT_XY);
		paint.setColor(0xFF333333);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics()));
	}

	private String label() {
		return getContentDescription() == null ? "" : getContentDescription().toString();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 字比图片大时，按字的大小留出位置
		int width = Math.max(getMeasuredWidth(), (int) Math.ceil(paint.measureText(label())) + 16);
		int height = Math.max(getMeasuredHeight(), (int) Math.ceil(paint.getFontSpacing()) + 8);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		canvas.drawText(label(), getWidth() / 2f, (getHeight() - metrics.ascent - metrics.descent) / 2f, paint);
	}
}
