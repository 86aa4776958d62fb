/*
 * Handles a tap on a good's remove button by lowering its count through the activity and then
 * refreshing the category adapter.
 */
package com.dradelio.adapter;

import android.view.View;

import com.dradelio.activity.OptionalMealActivity;

class GoodsRemoveClickListener implements View.OnClickListener {
    final GoodsAdapter owner;
    final int position;
    final GoodsViewHolder viewHolder;

    GoodsRemoveClickListener(GoodsAdapter owner, int position, GoodsViewHolder viewHolder) {
        this.owner = owner;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // A count below 2, such as 1, drops to zero with this tap, so the remove button and count
        // are hidden first.
        if(OptionalMealActivity.getGoodNum(Integer.valueOf(owner.goods.get(position).getOrgGoodId()).intValue())<2){
            viewHolder.removeButton.setVisibility(View.GONE);
            viewHolder.countView.setVisibility(View.GONE);
        }
        // 0 selects removal in updateGoodNumAndRefresh, whereas GoodsAddClickListener passes 1.
        owner.activity.updateGoodNumAndRefresh(0,owner.goods.get(position),true);
        owner.categoryAdapter.notifyDataSetChanged();
    }
}
