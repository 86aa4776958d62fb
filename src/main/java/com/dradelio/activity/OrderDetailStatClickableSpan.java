/*
 * Styles a span of OrderDetailStatActivity text as grey #666666 with no underline, and a tap on
 * that span triggers no action.
 */
package com.dradelio.activity;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class OrderDetailStatClickableSpan extends ClickableSpan {
    final OrderDetailStatActivity activity;

    OrderDetailStatClickableSpan(OrderDetailStatActivity orderDetailStatActivity) {
        this.activity = orderDetailStatActivity;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        tp.setColor(Color.parseColor("#666666"));
        tp.setUnderlineText(false);
    }
}
