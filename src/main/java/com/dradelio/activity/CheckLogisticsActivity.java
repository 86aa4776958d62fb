/*
 * Displays an order's delivery progress from intent extras: submission text, courier name and
 * phone, and dispatch and completion times. The stage given to the CheckLogistics view depends on
 * which extras are present. The times are converted from compact timestamps to a readable form.
 * Tapping the phone number opens the dialer with that number.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dradelio.utils.AppContext;
import com.dradelio.view.CheckLogistics;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckLogisticsActivity extends BaseActivity implements View.OnClickListener {
    private TextView sendingTimeView;
    private TextView finishTimeView;
    private TextView phoneView;
    private TextView nameView;
    private TextView submitTimeView;
    private CheckLogistics logisticsView;
    private String acctDate;
    private String acctDateDesc;
    private String acceptDate;
    private String acceptName;
    private String acceptPhone;
    private String completeDate;

    private int progress = 0;

    /**
     * Output pattern for formatDate; the seconds in the input are dropped.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private String formatDate(String dateStr) {
        String returnStr = "";
        try {
            // Input is a compact stamp of the form yyyyMMddHHmmss, which comes out as yyyy-MM-dd
            // HH:mm.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = inputFormat.parse(dateStr);
            returnStr = format.format(date);

        } catch (Exception e) {
            // missing or unparseable dates are shown as an empty string
        }
        return returnStr;
    }

    private void initViews() {

        acctDateDesc = getIntent().getStringExtra("acctDateDesc");
        acctDate = getIntent().getStringExtra("acctDate");
        acceptName = getIntent().getStringExtra("acceptName");
        acceptPhone = getIntent().getStringExtra("acceptMp");
        acceptDate = getIntent().getStringExtra("acceptDt");
        completeDate = getIntent().getStringExtra("completeDt");

        // A completion date wins and gives stage 2 even without a courier name; a courier name
        // alone gives 1, and neither gives 0.
        if (completeDate != null && completeDate.length() > 0)
            progress = 2;
        else if (acceptName != null && acceptName.length() > 0) progress = 1;
        else progress = 0;

        logisticsView = (CheckLogistics) findViewById(R.id.view_CheckLogistics);
        logisticsView.setProgress(progress);
        // These views are looked up inside logisticsView, so they must exist in that view's own
        // hierarchy.
        phoneView = (TextView) logisticsView.findViewById(R.id.tv_phone);

        findViewById(R.id.mobilerecharge_navRel).setOnClickListener(this);
        phoneView.setOnClickListener(this);

        finishTimeView = (TextView) logisticsView.findViewById(R.id.tv_finish_time);
        nameView = (TextView) logisticsView.findViewById(R.id.tv_name);
        sendingTimeView = (TextView) logisticsView.findViewById(R.id.tv_sending_time);
        submitTimeView = (TextView) logisticsView.findViewById(R.id.tv_submit_time);

        // The submission text is shown as received, unlike the two times below, which go through
        // formatDate.
        submitTimeView.setText(acctDateDesc);
        sendingTimeView.setText(formatDate(acceptDate));
        nameView.setText(acceptName);
        finishTimeView.setText(formatDate(completeDate));
        phoneView.setText(acceptPhone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobilerecharge_navRel:
                finish();
                break;
            case R.id.tv_phone:
                // ACTION_DIAL only fills the number into the dialer, and the user still places the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + acceptPhone)));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers with the AppContext singleton before the layout is set.
        AppContext.getInstance().addActivity(this);
        setContentView(R.layout.activity_check_logistics);
        initViews();
    }
}
