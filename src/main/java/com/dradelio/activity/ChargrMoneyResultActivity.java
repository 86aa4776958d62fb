/*
 * Shows the outcome of a recharge from intent extras. A "type" of "1" means success; anything else
 * shows a failure image with the server's respMsg as the reason. The fromfood extra is kept in a
 * field, but the back key finishes the screen in both of its branches.
 */
package com.dradelio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ChargrMoneyResultActivity extends Activity {

    boolean fromFood;

    private void initViews() {
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        TextView resultTextView = (TextView) findViewById(R.id.tv_result);
        TextView failinfoFiew = (TextView) findViewById(R.id.tv_failinfo);

        fromFood = getIntent().getBooleanExtra("fromfood", false);


        // The next button's behaviour is handled by ChargeResultBackListener, which is given this
        // activity.
        findViewById(R.id.tv_next).setOnClickListener(new ChargeResultBackListener(this));

        titleTextView.setText("充值结果");
        ImageView resultImageView = (ImageView) findViewById(R.id.iv_result);

        if (getIntent().getStringExtra("type").equals("1")) {
            resultImageView.setBackgroundResource(R.drawable.recharge_success);
            resultTextView.setText("充值成功");
        } else {
            resultImageView.setBackgroundResource(R.drawable.recharge_failure);
            resultTextView.setText("充值失败");
            // The failure-reason row stays hidden until this branch fills it and makes it visible.
            failinfoFiew.setText("失败原因：" + getIntent().getStringExtra("respMsg"));
            failinfoFiew.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargr_money_result);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (fromFood) {
                    finish();

                } else {
                    finish();
                }
                // Back is consumed here; other keys fall through to the default handling.
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
