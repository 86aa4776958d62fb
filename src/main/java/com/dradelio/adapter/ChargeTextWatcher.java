package com.dradelio.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.dradelio.bean.SureGoodsBean;

/**
 * 实收数量输入
 */
class ChargeTextWatcher implements TextWatcher {
    final SureGoodsAdapter adapter;
    final SureGoodsBean bean;

    ChargeTextWatcher(final SureGoodsAdapter adapter, SureGoodsBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        bean.setRealCharge(s.toString().trim());
    }
}
