/*
 * Shows a one-month calendar bounded below by a minimum date taken from the "minedate" extra,
 * split on "-" into year, month and day, and lets the user step between months. compareMonth
 * decides whether the view must move forward one month to reach the minimum month. The arrows then
 * keep selectedMonth as zero-padded "yyyy-MM" and update the title. They pass the minimum day to
 * MonthDateView while the minimum month is shown, and 0 otherwise. Closing and date confirmation
 * go through DatePickerCloseListener and DatePickerConfirmCallback.
 */
package com.dradelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.view.datepicker.MonthDateView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date picker activity with calendar view
 */
public class DatePickerActivity extends BaseActivity implements View.OnClickListener {
    MonthDateView monthView;
    String minDate;
    private TextView dateText;
    private ImageView leftArrow;
    /**
     * Current page as "yyyy-MM" with a zero-padded month, compared against the first two parts of
     * minDate.
     */
    String selectedMonth;

    /**
     * Compares two months
     * @return 1 if month1 > month2, 0 if equal, -1 if month1 < month2
     */
    public static int compareMonth(String month1, String month2) {
        // Months are parsed with pattern yyyy-MM and compared by epoch time. SimpleDateFormat also
        // accepts an unpadded month such as "5". A parse failure is printed and the method returns
        // 0, so unparsable input counts as equal.
        int result = 0;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

        try {
            Date date1 = dateFormat.parse(month1);
            Date date2 = dateFormat.parse(month2);
            if (date1.getTime() > date2.getTime()) {
                result = 1;
            } else if (date1.getTime() < date2.getTime()) {
                result = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Initialize views and set up listeners
     */
    private void initViews() {
        // minedate must split on "-" into at least three parts with a numeric third part, or the
        // indexing and parseInt below throw.
        minDate = getIntent().getStringExtra("minedate");
        
        findViewById(R.id.realNameImageViewBack).setOnClickListener(new DatePickerCloseListener(this));
        leftArrow = (ImageView) findViewById(R.id.iv_left);
        leftArrow.setOnClickListener(this);
        // Starts unclickable because the first page shown is treated as the earliest allowed
        // month.
        leftArrow.setClickable(false);
        findViewById(R.id.iv_right).setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.date_text);
        
        String[] dateParts = minDate.split("-");
        dateText.setText(dateParts[0] + "年" + dateParts[1] + "月");
        
        monthView = (MonthDateView) findViewById(R.id.monthDateView);
        
        // getmSelMonth is used with +1, so it is zero-based. If minDate's month is later than the
        // view's month, the view advances exactly one page.
        if (compareMonth(dateParts[0] + "-" + dateParts[1], 
                monthView.getmSelYear() + "-" + (monthView.getmSelMonth() + 1)) == 1) {
            monthView.nextMonth();
        }
        // The day part of minDate is handed to the view for the first page.
        monthView.setDaysHasThingList(Integer.parseInt(dateParts[2]));
        monthView.invalidate();
        
        // Months below 10 are zero-padded so selectedMonth can match a padded minDate prefix in
        // the arrow handlers.
        if (monthView.getmSelMonth() + 1 < 10) {
            selectedMonth = monthView.getmSelYear() + "-0" + (monthView.getmSelMonth() + 1);
        } else {
            selectedMonth = monthView.getmSelYear() + "-" + (monthView.getmSelMonth() + 1);
        }
        
        monthView.setDateClick(new DatePickerConfirmCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Navigate to previous month
                monthView.previousMonth();
                int leftYear = monthView.getmSelYear();
                int leftMonth = monthView.getmSelMonth() + 1;
                String leftMonthText;
                
                if (leftMonth < 10) {
                    selectedMonth = leftYear + "-0" + leftMonth;
                    leftMonthText = leftYear + "年0" + leftMonth + "月";
                } else {
                    selectedMonth = leftYear + "-" + leftMonth;
                    leftMonthText = leftYear + "年" + leftMonth + "月";
                }
                
                String[] leftDateParts = minDate.split("-");
                // Stepping back onto minDate's month restores the minimum day and disables the
                // left arrow; any other month passes 0.
                if (selectedMonth.equals(leftDateParts[0] + "-" + leftDateParts[1])) {
                    monthView.setDaysHasThingList(Integer.parseInt(leftDateParts[2]));
                    leftArrow.setClickable(false);
                    leftArrow.setImageResource(R.drawable.optionalmeal_arrows_left_disabled);
                } else {
                    monthView.setDaysHasThingList(0);
                }
                
                dateText.setText(leftMonthText);
                break;
                
            case R.id.iv_right:
                // Navigate to next month
                monthView.nextMonth();
                // Moving forward always re-enables the left arrow, since there is again a month to
                // go back to.
                leftArrow.setClickable(true);
                leftArrow.setImageResource(R.drawable.optionalmeal_arrows_left_normal);
                int rightYear = monthView.getmSelYear();
                int rightMonth = monthView.getmSelMonth() + 1;
                String rightMonthText;
                
                if (rightMonth < 10) {
                    selectedMonth = rightYear + "-0" + rightMonth;
                    rightMonthText = rightYear + "年0" + rightMonth + "月";
                } else {
                    selectedMonth = rightYear + "-" + rightMonth;
                    rightMonthText = rightYear + "年" + rightMonth + "月";
                }
                
                String[] rightDateParts = minDate.split("-");
                // Forward navigation can also land on minDate's month, for example when the first
                // page was before it, and then passes the minimum day.
                if (selectedMonth.equals(rightDateParts[0] + "-" + rightDateParts[1])) {
                    monthView.setDaysHasThingList(Integer.parseInt(rightDateParts[2]));
                } else {
                    monthView.setDaysHasThingList(0);
                }
                
                dateText.setText(rightMonthText);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_picker);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
