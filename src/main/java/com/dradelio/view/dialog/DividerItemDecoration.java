package com.dradelio.view.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目之间的分割线（drawable 画在每个条目下方）。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private final Drawable divider;

	public DividerItemDecoration(Context context, int drawableId) {
		divider = ContextCompat.getDrawable(context, drawableId);
	}

	private int height() {
		return Math.max(divider.getIntrinsicHeight(), 1);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, height());
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			int top = child.getBottom();
			divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height());
			divider.draw(c);
		}
	}
}
