package com.dradelio.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class FetchedRegionItemClickListener implements AdapterView.OnItemClickListener {
    final CommodityAddressAddActivity activity;

    FetchedRegionItemClickListener(CommodityAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dialog.dismiss();
        activity.regionDesc = activity.regionList.get(position).get("regionDesc");
        activity.regionId = activity.regionList.get(position).get("regionId");
        activity.cityText.setText(activity.regionDesc);
        activity.cityText.setTextColor(Color.parseColor("#333333"));
        activity.villageText.setText("请选择所在小区");
        activity.villageText.setTextColor(Color.parseColor("#bcbcbc"));
        activity.regionIdLoaded = true;
        activity.zoneIdLoaded = false;
        activity.zoneFetchPending = true;
        activity.updateButtonState();
    }
}
