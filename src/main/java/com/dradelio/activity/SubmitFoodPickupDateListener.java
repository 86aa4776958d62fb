/*
 * Shows a confirmation dialog that tells the user when to pick up the purchased goods. It names
 * the first item and formats the date parts as year, month and day.
 */
package com.dradelio.activity;

import android.view.View;

import com.dradelio.bean.GoodInfoListEntity;

import java.util.ArrayList;

class SubmitFoodPickupDateListener implements View.OnClickListener {
  final SubmitFoodListActivity activity;
  final ArrayList goodInfoList;
  final String[] pickUpDateSplits;

  public void onClick(View v)
  {
    // Requires a non-empty goods list and a pickUpDateSplits array with at least three parts, read
    // as year, month and day in that order.
    this.activity.showConfirmDialog(this.activity, "您购买的" + ((GoodInfoListEntity)this.goodInfoList.get(0)).getGoodName() + "等商品请于" + this.pickUpDateSplits[0] + "年" + this.pickUpDateSplits[1] + "月" + this.pickUpDateSplits[2] + "日领取", "提示", 10086, "确认", "取消", false);
  }

  SubmitFoodPickupDateListener(SubmitFoodListActivity activity, ArrayList goodInfoList, String[] pickUpDateSplits)
  {
    this.activity = activity;
    this.goodInfoList = goodInfoList;
    this.pickUpDateSplits = pickUpDateSplits;
  }
}
