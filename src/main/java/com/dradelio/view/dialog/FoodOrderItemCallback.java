package com.dradelio.view.dialog;

import android.view.View;

import com.dradelio.bean.FoodRecieveOrderListBean;

/** 待领餐订单中一份餐的点击。 */
public interface FoodOrderItemCallback {
	void onOrderClick(View view, FoodRecieveOrderListBean.OrderDetailListEntity entity);
}
