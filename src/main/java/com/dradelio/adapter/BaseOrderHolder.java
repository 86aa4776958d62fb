/*
 * Common base for OrderAdapter's row holders: each one keeps the owning OrderAdapter and fills its
 * row from one list item in bind.
 */
package com.dradelio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseOrderHolder<DATA> extends RecyclerView.ViewHolder {

    final OrderAdapter adapter;
    public BaseOrderHolder(OrderAdapter adapter,View itemView) {
        super(itemView);
        this.adapter=adapter;
    }
    public abstract void bind(DATA item) ;
}
