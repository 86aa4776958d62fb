package com.dradelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * 手动输入取餐码领餐
 */
public class SureOrderActivity extends BaseActivity implements View.OnClickListener {
    private EditText codeInput;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewBack:
                finish();
                break;
            case R.id.tv_sure:
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast(this, "请输入取餐码", 2000);
                    return;
                }
                Intent intent = new Intent(this, SwipCodeResultActivity.class);
                intent.putExtra("getcode", code);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_order);
        codeInput = (EditText) findViewById(R.id.et_getcode);
        findViewById(R.id.imageViewBack).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }
}
