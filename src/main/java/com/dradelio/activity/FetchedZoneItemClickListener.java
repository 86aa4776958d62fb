package com.dradelio.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class FetchedZoneItemClickListener implements AdapterView.OnItemClickListener {
    final CommodityAddressAddActivity activity;

    FetchedZoneItemClickListener(CommodityAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dialog.dismiss();
        activity.zoneDesc = activity.zoneList.get(position).get("zoneDesc");
        activity.zoneId = activity.zoneList.get(position).get("zoneId");
        activity.villageText.setText(activity.zoneDesc);
        activity.villageText.setTextColor(Color.parseColor("#333333"));
        activity.zoneIdLoaded = true;
        activity.updateButtonState();
    }
}
