/*
 * Opens the order detail screen for a tapped order row. It passes that order's info id, as a
 * string, under the goodsMerId extra.
 */
package com.dradelio.activity;

import android.content.Intent;
import android.view.View;

import com.dradelio.view.dialog.ItemClickListener;

//	对封装好的组件做点击监听；
class FoodBillItemClickListener implements ItemClickListener
{
	final FoodBillActivity activity;

	FoodBillItemClickListener(FoodBillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, String data)
	{
		// The adapter position indexes the activity's orders list, so both must hold the orders in
		// the same order.
		int position = activity.orderListView.getRecyclerView().getChildAdapterPosition(view);
		Intent i = new Intent(activity.activityContext, OrderDetailStatActivity.class);
		i.putExtra("goodsMerId", "" + activity.orders.get(position).getOrderInfoId());
		activity.startActivity(i);
	}
}
