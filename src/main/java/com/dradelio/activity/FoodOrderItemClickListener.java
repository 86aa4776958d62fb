package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

import com.dradelio.bean.FoodRecieveOrderListBean;
import com.dradelio.view.dialog.FoodOrderItemCallback;

class FoodOrderItemClickListener implements FoodOrderItemCallback {
    final FoodBillActivity activity;

    FoodOrderItemClickListener(FoodBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderClick(View view, FoodRecieveOrderListBean.OrderDetailListEntity orderItem) {
        Intent intent = new Intent(activity.activityContext, OrderDetailStatActivity.class);
        intent.putExtra("goodsMerId", "" + orderItem.getOrderInfoId());
        activity.startActivity(intent);
    }
}
