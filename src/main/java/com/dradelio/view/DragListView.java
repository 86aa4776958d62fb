package com.dradelio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.dradelio.adapter.DragListAdapter;

/**
 * 可拖动排序的列表：按住一行上下拖动，松手后把新的顺序交给 DragListener
 */
public class DragListView extends ListView {

	private DragListener onDraggedListener;
	private boolean lock;
	private int dragPosition = INVALID_POSITION;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDraggedListener(DragListener onDraggedListener) {
		this.onDraggedListener = onDraggedListener;
	}

	/** 锁定后不能拖动 */
	public void setLock(boolean lock) {
		this.lock = lock;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && !lock && getAdapter() instanceof DragListAdapter) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION) {
				DragListAdapter adapter = (DragListAdapter) getAdapter();
				dragPosition = position;
				adapter.resetDisplayItems();
				adapter.setShowHidden(false);
				adapter.setDragPosition(position);
				adapter.notifyDataSetChanged();
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		DragListAdapter adapter = (DragListAdapter) getAdapter();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION && position != dragPosition) {
				adapter.moveItem(dragPosition, position);
				adapter.applyOrder();
				dragPosition = position;
				adapter.setDragPosition(position);
				adapter.notifyDataSetChanged();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = INVALID_POSITION;
			adapter.setShowHidden(true);
			adapter.setDragPosition(INVALID_POSITION);
			adapter.notifyDataSetChanged();
			if (onDraggedListener != null) {
				onDraggedListener.onPaymentListChanged(adapter.getSourceList());
			}
			break;
		}
		return true;
	}
}
