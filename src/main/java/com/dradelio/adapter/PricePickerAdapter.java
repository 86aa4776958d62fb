/*
 * Fills a grid of price options, each a map from string keys to string values: "value" is the face
 * value, "amt" the selling price and "canBuy" picks the look of the cell. canBuy "2" gives a
 * white-text cell on phone_price_p, "0" a grey-text cell on phone_price_d, and anything else,
 * including a missing key, a red-text cell on phone_price_n. Views are recycled through a
 * PricePickerViewHolder kept in each view's tag.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradelio.activity.R;

import java.util.HashMap;
import java.util.List;

public class PricePickerAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each map is read with the keys "value", "amt" and "canBuy".
     */
    private List<HashMap<String, String>> items;

    public PricePickerAdapter(Context context,
                              List<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the map, so callers must read items by index to get the
        // option.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PricePickerViewHolder holder;
        // A new cell is inflated only when there is no view to recycle; otherwise the cached
        // holder is taken from the tag.
        if (convertView == null) {
            holder = new PricePickerViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.grid_item, null);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.tv_price);
            holder.sellPriceView = (TextView) convertView
                    .findViewById(R.id.tv_Sellingprice);
            convertView.setTag(holder);
        } else {
            holder = (PricePickerViewHolder) convertView.getTag();
        }
        // A value "50" and amt "49.5" show as "50元" and "售价:49.5元"; a missing key prints "null".
        holder.priceView.setText(items.get(position).get("value")+ "元");
        holder.sellPriceView.setText("售价:" + items.get(position).get("amt")+ "元");

        // Calling equals on the constant avoids a NullPointerException when "canBuy" is absent,
        // which falls to the last branch.
        if ("2".equals(items.get(position).get("canBuy"))) {
            convertView.setBackgroundResource(R.drawable.phone_price_p);
            holder.sellPriceView.setTextColor(context.getResources().getColor(
                    R.color.creditcard_white));
            holder.priceView.setTextColor(context.getResources().getColor(
                    R.color.creditcard_white));
        } else if ("0".equals(items.get(position).get("canBuy"))) {
            convertView.setBackgroundResource(R.drawable.phone_price_d);
            holder.sellPriceView.setTextColor(context.getResources().getColor(
                    R.color.creditcard_gray));
            holder.priceView.setTextColor(context.getResources().getColor(
                    R.color.creditcard_gray));
        } else {
            convertView.setBackgroundResource(R.drawable.phone_price_n);
            holder.sellPriceView.setTextColor(context.getResources().getColor(
                    R.color.creditcard_red));
            holder.priceView.setTextColor(context.getResources().getColor(
                    R.color.creditcard_red));
        }
        return convertView;
    }

}
