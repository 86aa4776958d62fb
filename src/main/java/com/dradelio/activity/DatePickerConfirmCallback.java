package com.dradelio.activity;

import android.content.Intent;
import android.widget.Toast;

import com.dradelio.view.datepicker.DatePickerCallback;

class DatePickerConfirmCallback implements DatePickerCallback {
    final DatePickerActivity activity;

    DatePickerConfirmCallback(DatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        int checkData = activity.monthView.getmSelDay();
        String[] split = activity.minDate.split("-");
        if (activity.selectedMonth.equals(split[0] + "-" + split[1]) && checkData < Integer.parseInt(split[2])){
            activity.showToast(activity, "请选择正确的可选餐日期", Toast.LENGTH_LONG);
        } else {
            if (checkData < 10){
                activity.minDate = activity.selectedMonth + "-0" + checkData;
            }else {
                activity.minDate = activity.selectedMonth + "-"  +checkData;
            }
            Intent intent = new Intent();
            intent.putExtra("checkdata", activity.minDate);
            activity.setResult(10086, intent);
            activity.finish();
        }
    }
}
