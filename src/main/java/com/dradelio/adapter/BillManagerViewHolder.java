/*
 * Caches the name, phone, dish summary and area text views plus the meal type icon of a bill row,
 * found once by id so BillManagerAdapter can fill them on each bind.
 */
package com.dradelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.activity.R;

class BillManagerViewHolder extends RecyclerView.ViewHolder {
    TextView nameView;
    TextView phoneView;
    TextView goodNameView;
    TextView areaView;
    ImageView typeIcon;

    public BillManagerViewHolder(View view) {
        super(view);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        phoneView = (TextView) view.findViewById(R.id.tv_phone);
        goodNameView = (TextView) view.findViewById(R.id.tv_goodname);
        areaView = (TextView) view.findViewById(R.id.tv_area);
        typeIcon = (ImageView) view.findViewById(R.id.iv_type);
    }
}
