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

    public int getCount() {
        return goods.size();
    }

    public Object getItem(int position) {
        return goods.valueAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View ivItem = convertView;
        FoodsProductViewHolder viewHolder;
        if (ivItem == null) {
            ivItem = LayoutInflater.from(activity).inflate(
                    R.layout.product_item, null);
            viewHolder = new FoodsProductViewHolder(FoodsProductAdapter.this);

            viewHolder.nameView = (TextView) ivItem.findViewById(R.id.tv_name);
            viewHolder.priceView = (TextView) ivItem
                    .findViewById(R.id.tv_price);

            viewHolder.addButton = (ImageView) ivItem.findViewById(R.id.iv_add);
            viewHolder.removeButton = (ImageView) ivItem
                    .findViewById(R.id.iv_remove);

            viewHolder.countView = (TextView) ivItem.findViewById(R.id.tv_count);

            ivItem.setTag(viewHolder);
        } else {
            viewHolder = (FoodsProductViewHolder) ivItem.getTag();
        }

        viewHolder.nameView.setText("" + goods.valueAt(position).getGoodName());
        viewHolder.countView.setText("" + goods.valueAt(position).getNum());
        viewHolder.priceView.setText("￥" + goods.valueAt(position).getGoodPrice());

        viewHolder.addButton.setOnClickListener(new FoodsProductAddListener(this, position));
        viewHolder.removeButton.setOnClickListener(new FoodsProductRemoveListener(this, position));

        return ivItem;
    }
}
