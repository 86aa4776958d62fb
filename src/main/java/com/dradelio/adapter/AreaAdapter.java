/*
 * Binds a list of AreaPersonBean rows into a RecyclerView. Each holder gets an area_persons_item
 * row wrapped in an AreaViewHolder, and binding fills it with the organisation name and the sale
 * number followed by 人. Every bound row also gets a fresh AreaItemClickListener built with this
 * adapter.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelio.activity.R;
import com.dradelio.bean.AreaPersonBean;

import java.util.ArrayList;

public class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private ArrayList<AreaPersonBean> areaPersons;
    /**
     * Holds only the most recently inflated row view, because each onCreateViewHolder call
     * overwrites it.
     */
    private View itemView;
    com.dradelio.view.dialog.ItemClickListener itemClickListener;

    public AreaAdapter(Context context, ArrayList<AreaPersonBean> areaPersons, com.dradelio.view.dialog.ItemClickListener itemClickListener) {
        this.context = context;
        this.areaPersons = areaPersons;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return areaPersons == null ? 0 : areaPersons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.area_persons_item, parent, false);
        // Replaces the inflated params so rows fill the parent's width and wrap their height.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AreaViewHolder holder = new AreaViewHolder(this, itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Holders of any other type are left unbound.
            if(holder instanceof AreaViewHolder){
                // Text is set afresh on every bind. For example, a saleNum of 12 shows as 12人, and
                // a null org name prints as the text null.
                holder.itemView.setOnClickListener(new AreaItemClickListener(this));
                // contentView 数据赋值
            AreaPersonBean person = areaPersons.get(position);
            ((AreaViewHolder)holder).areaNameView.setText("" + person.getOrgName());
            ((AreaViewHolder)holder).personNumView.setText(person.getSaleNum() + "人");

        }
    }

}
