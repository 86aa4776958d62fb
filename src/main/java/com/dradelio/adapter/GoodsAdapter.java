/*
 * Supplies ListView rows for a list of goods. Each row shows a picture loaded by Universal Image
 * Loader, the name, the price, the sold count, and a current count with add and remove buttons.
 * Rows are recycled through a GoodsViewHolder stored in the view's tag. The count shown comes
 * first from OptionalMealActivity.getGoodNum, keyed by the good's orgGoodId, and otherwise falls
 * back to the entity's own num. Add and remove clicks go to GoodsAddClickListener and
 * GoodsRemoveClickListener, which read this adapter's goods, activity and categoryAdapter fields
 * and refresh the category adapter after changing a count.
 */
package com.dradelio.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dradelio.activity.OptionalMealActivity;
import com.dradelio.activity.R;
import com.dradelio.bean.GoodInfoListEntity;

import java.util.List;

// 商品区提供内容的适配器
public class GoodsAdapter extends BaseAdapter {

    /**
     * Package-private, like activity and categoryAdapter, so that the click listeners can reach
     * it. It must not be null, because getCount reads its size directly.
     */
    List<GoodInfoListEntity> goods;
    OptionalMealActivity activity;
    CategoryAdapter categoryAdapter;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public GoodsAdapter(OptionalMealActivity activity, List<GoodInfoListEntity> goods, CategoryAdapter categoryAdapter) {
        this.activity = activity;
        this.goods = goods;
        this.categoryAdapter = categoryAdapter;
        imageLoader = ImageLoader.getInstance();
        // Shows img_load_small while loading, for an empty URL and on failure. Images are cached
        // in memory and on disk and decoded to RGB_565, at two bytes per pixel.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_load_small).showImageForEmptyUri(R.drawable.img_load_small).showImageOnFail(R.drawable.img_load_small)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once. Otherwise the holder comes back from the tag.
        if (convertView == null) {
            // 填充布局
            convertView = LayoutInflater.from(activity).inflate(R.layout.shopcart_right_listview, null);
            viewHolder = new GoodsViewHolder(this);
            viewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.saleNumView = (TextView) convertView.findViewById(R.id.tv_salenum);
            viewHolder.originalPriceView = (TextView) convertView.findViewById(R.id.tv_original_price);
            viewHolder.addButton = (ImageView) convertView.findViewById(R.id.iv_add);
            viewHolder.removeButton = (ImageView) convertView.findViewById(R.id.iv_remove);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.tv_acount);
            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(viewHolder);
        } else {
            // 获取缓存
            viewHolder = (GoodsViewHolder)convertView.getTag();
        }

        // Every row field is set on each call, because a recycled view still carries the previous
        // good's text and visibility.
        viewHolder.nameView.setText(goods.get(position).getGoodName());
        viewHolder.originalPriceView.setText("￥" + goods.get(position).getGoodPrice());
        viewHolder.saleNumView.setText("已售" + goods.get(position).getSaleNum()+"份");
		
		// 显示数量
        int goodCount = OptionalMealActivity.getGoodNum(Integer.valueOf(goods.get(position).getOrgGoodId()).intValue());
        // Example: an activity count of 3 shows the count view with 3 and reveals the remove
        // button.
        if(goodCount > 0){
            viewHolder.countView.setVisibility(View.VISIBLE);
            viewHolder.removeButton.setVisibility(View.VISIBLE);
            viewHolder.countView.setText("" + goodCount);
        }else{
            if (goods.get(position) == null) {
                viewHolder.countView.setVisibility(View.INVISIBLE);
                viewHolder.removeButton.setVisibility(View.INVISIBLE);
            } else {
                // When the activity holds no count, the entity's num decides. Below 1, both views
                // are hidden with GONE so they take no space; otherwise num is shown. Both
                // branches also refresh categoryAdapter.
                if (goods.get(position).getNum() < 1) {
                    viewHolder.countView.setVisibility(View.GONE);
                    viewHolder.removeButton.setVisibility(View.GONE);
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    viewHolder.countView.setVisibility(View.VISIBLE);
                    viewHolder.removeButton.setVisibility(View.VISIBLE);
                    viewHolder.countView.setText(String.valueOf(goods.get(position).getNum()));
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        }

        // 图片
        if (goods.get(position).getImageUrl1() != null) {
            // Runs only when the URL is non-null; the display options then cover the loading,
            // empty and failed cases.
            imageLoader.displayImage(goods.get(position).getImageUrl1(), viewHolder.picView, displayOptions);
        }
		
		// 点击监听
        viewHolder.addButton.setOnClickListener(new GoodsAddClickListener(this, position, viewHolder));
        // Both listeners are rebuilt on each bind with the current position and holder, so a
        // recycled row's buttons act on the good it now shows.
        viewHolder.removeButton.setOnClickListener(new GoodsRemoveClickListener(this, position, viewHolder));
        return convertView;
    }


}
