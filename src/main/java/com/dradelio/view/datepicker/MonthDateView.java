package com.dradelio.view.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * 月历：7 列 6 行，周日在前；点选一天即回调 DatePickerCallback。
 * setDaysHasThingList(day) 标出本月最早可选的一天（0 为整月可选），之前的日子灰显。
 */
public class MonthDateView extends View {
	private static final int NUM_COLUMNS = 7;
	private static final int NUM_ROWS = 6;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mSelYear, mSelMonth, mSelDay;
	private int firstDay;
	private DatePickerCallback dateClick;

	public MonthDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Calendar calendar = Calendar.getInstance();
		mSelYear = calendar.get(Calendar.YEAR);
		mSelMonth = calendar.get(Calendar.MONTH);
		mSelDay = calendar.get(Calendar.DAY_OF_MONTH);
		paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public int getmSelYear() {
		return mSelYear;
	}

	public int getmSelMonth() {
		return mSelMonth;
	}

	public int getmSelDay() {
		return mSelDay;
	}

	public void setDaysHasThingList(int day) {
		firstDay = day;
		invalidate();
	}

	public void setDateClick(DatePickerCallback dateClick) {
		this.dateClick = dateClick;
	}

	public void nextMonth() {
		setMonth(1);
	}

	public void previousMonth() {
		setMonth(-1);
	}

	private void setMonth(int add) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(mSelYear, mSelMonth, 1);
		calendar.add(Calendar.MONTH, add);
		mSelYear = calendar.get(Calendar.YEAR);
		mSelMonth = calendar.get(Calendar.MONTH);
		mSelDay = Math.min(mSelDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		invalidate();
	}

	/** 本月 1 日之前空出的格数 */
	private int leadingCells() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(mSelYear, mSelMonth, 1);
		return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	private int monthDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(mSelYear, mSelMonth, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellWidth = getWidth() / (float) NUM_COLUMNS;
		float cellHeight = getHeight() / (float) NUM_ROWS;
		int lead = leadingCells();
		for (int day = 1; day <= monthDays(); day++) {
			int cell = lead + day - 1;
			float x = (cell % NUM_COLUMNS + 0.5f) * cellWidth;
			float y = (cell / NUM_COLUMNS + 0.5f) * cellHeight;
			if (day == mSelDay) {
				paint.setColor(Color.parseColor("#FF8C00"));
				canvas.drawCircle(x, y, Math.min(cellWidth, cellHeight) / 2.5f, paint);
				paint.setColor(Color.WHITE);
			} else if (day < firstDay) {
				paint.setColor(Color.LTGRAY);
			} else {
				paint.setColor(Color.DKGRAY);
			}
			canvas.drawText(String.valueOf(day), x, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
			int column = (int) (event.getX() * NUM_COLUMNS / getWidth());
			int row = (int) (event.getY() * NUM_ROWS / getHeight());
			int day = row * NUM_COLUMNS + column - leadingCells() + 1;
			if (day >= 1 && day <= monthDays()) {
				mSelDay = day;
				invalidate();
				if (dateClick != null) {
					dateClick.confirm();
				}
			}
		}
		return true;
	}
}
