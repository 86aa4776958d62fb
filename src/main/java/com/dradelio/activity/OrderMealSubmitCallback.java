/*
 * BindCardSubmitter for OrderMealSubmitActivity. Bind-card parameters are forwarded unchanged to
 * payOrder, while the pay-method callback only prints an empty line.
 */
package com.dradelio.activity;

import java.util.Map;

import com.dradelio.bankcard.BindCardSubmitter;

class OrderMealSubmitCallback implements BindCardSubmitter {
    final OrderMealSubmitActivity activity;

    OrderMealSubmitCallback(OrderMealSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void submitBindCard(Map<String, String> params) {
        this.activity.payOrder(params);
    }

    @Override
    public void submitPayMethod(Map<String, String> params) {
        System.out.println("");
    }
}
