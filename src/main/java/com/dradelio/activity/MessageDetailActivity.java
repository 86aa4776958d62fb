/*
 * Shows the detail text of one message from the "detail" intent extra, uses a different title when
 * messType is "2", and closes through CloseDetailClickListener.
 */
package com.dradelio.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.R;

/**
 * 消息详情
 */

public class MessageDetailActivity extends BaseActivity {
    private TextView titleView;
    private ImageView backButton;
    private String messType;
    private TextView detailView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        backButton = (ImageView) findViewById(R.id.imageViewBack);
        detailView = (TextView) findViewById(R.id.messageTextViewDetail);
        titleView = (TextView) findViewById(R.id.messagedetailTitle);
        messType=getIntent().getStringExtra("messType");
        if("2".equals(messType)){
            titleView.setText( "详情");
        }
        backButton.setOnClickListener(new CloseDetailClickListener(this));
        String messDetail = getIntent().getStringExtra("detail");
        // When the extra is missing, the layout's text stays. Otherwise the text is indented with
        // leading spaces.
        if (messDetail != null)
            detailView.setText("         " + messDetail);

    }
}
