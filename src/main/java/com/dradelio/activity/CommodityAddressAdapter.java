package com.dradelio.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/* list adapter for the region (type 0) and zone (type 1) pickers */
class CommodityAddressAdapter extends BaseAdapter {
    final CommodityAddressAddActivity activity;
    final int type;
    final List list;
    final Context context;

    CommodityAddressAdapter(CommodityAddressAddActivity commodityAddressAddActivity, Context context, List list, int type) {
        this.activity = commodityAddressAddActivity;
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.redpacket_register_item, null);
        TextView textView = (TextView) view.findViewById(R.id.redPacketRegisterTextView);
        Map map = (Map) list.get(position);
        if (type == 0){
            textView.setText((CharSequence) map.get("regionDesc"));
        } else if (type == 1){
            textView.setText((CharSequence) map.get("zoneDesc"));
        }
        return view;
    }
}
