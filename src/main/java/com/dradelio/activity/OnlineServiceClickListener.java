/*
 * Click listener that opens WebviewActivity with a fixed title and the url extra that started
 * ActivityServiceOnline.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

class OnlineServiceClickListener implements View.OnClickListener {

    private  final ActivityServiceOnline activity;

    OnlineServiceClickListener(ActivityServiceOnline activityServiceOnline){
        this.activity=activityServiceOnline;
    }

    
    public void onClick(View v) {
        Intent intent = new Intent();
        // Concatenating with an empty string passes the literal text null when the url extra is
        // absent.
        intent.putExtra("url", "" + activity.getIntent().getStringExtra("url"));
        intent.putExtra("title", "用餐须知");
        intent.setClass(activity, WebviewActivity.class);
        activity.startActivity(intent);
           }
}
