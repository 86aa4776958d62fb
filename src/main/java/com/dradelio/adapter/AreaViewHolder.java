/*
 * Holds the area name and person count text views of an area list row, found once by id from the
 * row view when the holder is built.
 */
package com.dradelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradelio.activity.R;

/**
 * 区域列表
 */
class AreaViewHolder extends RecyclerView.ViewHolder {
    TextView areaNameView;//区域名称
    TextView personNumView;//人数

    public AreaViewHolder(AreaAdapter adapter, View view) {
        super(view);
        areaNameView = (TextView) view.findViewById(R.id.area_name);
        personNumView = (TextView) view.findViewById(R.id.person_num);
    }
}
