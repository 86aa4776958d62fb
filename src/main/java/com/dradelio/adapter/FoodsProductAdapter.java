/*
 * List adapter for the goods shown on FoodsProductDetailActivity; each row shows a name, a count
 * and a price, with add and remove buttons. Rows are recycled through convertView, with a
 * FoodsProductViewHolder kept in the view's tag. The buttons get a FoodsProductAddListener and a
 * FoodsProductRemoveListener. These change the count through OptionalMealActivity, refresh the
 * activity's cart and call notifyDataSetChanged here, so the counts redraw.
 */
package com.dradelio.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.activity.FoodsProductDetailActivity;
import com.dradelio.activity.R;
import com.dradelio.bean.GoodInfoListEntity;

public class FoodsProductAdapter extends BaseAdapter {
    FoodsProductDetailActivity activity;
    SparseArray<GoodInfoListEntity> goods;

    public FoodsProductAdapter(FoodsProductDetailActivity activity, SparseArray<GoodInfoListEntity> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    /**
     * Positions index the SparseArray's values in ascending key order, not its keys, so getItem
     * and getView both use valueAt.
     */
    public int getCount() {
        return goods.size();
    }

    public Object getItem(int position) {
        return goods.valueAt(position);
    }

    /**
     * The position doubles as the id, so a good's id changes whenever entries before it are added
     * or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        FoodsProductViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.product_item, null);
            viewHolder = new FoodsProductViewHolder(FoodsProductAdapter.this);

            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.priceView = (TextView) convertView
                    .findViewById(R.id.tv_price);

            viewHolder.addButton = (ImageView) convertView.findViewById(R.id.iv_add);
            viewHolder.removeButton = (ImageView) convertView
                    .findViewById(R.id.iv_remove);

            viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_count);

            // The tag lets a recycled view reuse its holder instead of repeating the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FoodsProductViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText("" + goods.valueAt(position).getGoodName());
        viewHolder.countView.setText("" + goods.valueAt(position).getNum());
        viewHolder.priceView.setText("￥" + goods.valueAt(position).getGoodPrice());

        // Listeners are rebuilt on every call so that a recycled row acts on its new position and
        // not the one it showed before.
        viewHolder.addButton.setOnClickListener(new FoodsProductAddListener(this, position));
        viewHolder.removeButton.setOnClickListener(new FoodsProductRemoveListener(this, position));

        return convertView;
    }
}
