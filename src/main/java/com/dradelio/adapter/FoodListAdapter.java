/*
 * Lists food items in a RecyclerView, each row showing the name, price, description, sold count,
 * pickup date and a picture loaded through the Universal Image Loader singleton. The display
 * options are built once in the constructor and reused for every image, so all rows share one
 * placeholder image and one caching policy. Each bound row gets a FoodListClickListener that calls
 * the shared ItemClickListener with the clicked view and a null item.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradelio.activity.R;
import com.dradelio.bean.GoodInfoListEntity;
import com.dradelio.view.dialog.ItemClickListener;

import java.util.ArrayList;

public class FoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private View rootView;
    private Context context;
    private ArrayList<GoodInfoListEntity> goods;
    ItemClickListener itemClickListener;
    private ImageLoader imageLoader;
    /**
     * Shared by every displayImage call made by this adapter.
     */
    private DisplayImageOptions displayOptions;

    public FoodListAdapter(Context context, ArrayList<GoodInfoListEntity> goods, ItemClickListener itemClickListener) {
        this.context = context;
        this.goods = goods;
        this.itemClickListener = itemClickListener;

        imageLoader = ImageLoader.getInstance();
        // The same small placeholder covers loading, empty URL and failure; images are cached in
        // memory and on disk, decoded as RGB_565 at 2 bytes per pixel, and scaled to exactly fit
        // the target view.
        displayOptions = new Builder()
                .showImageOnLoading(R.drawable.img_load_small)
                .showImageForEmptyUri(R.drawable.img_load_small)
                .showImageOnFail(R.drawable.img_load_small)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, then forced to full width and content
        // height.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_food_item, parent, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FoodListViewHolder viewHolder = new FoodListViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FoodListViewHolder) {
            // A new listener per bind; it passes no position or item.
            holder.itemView.setOnClickListener(new FoodListClickListener(this));
            // The view named countView receives the price; a sold count of 12 shows as "已售出12份".
            GoodInfoListEntity entity = goods.get(position);
            ((FoodListViewHolder) holder).nameView.setText(entity.getGoodName() + "");
            ((FoodListViewHolder) holder).countView.setText(entity.getGoodPrice() + "");
            ((FoodListViewHolder) holder).descView.setText(entity.getGoodsDetail() + "");
            ((FoodListViewHolder) holder).saleNumView.setText("已售出" + entity.getSaleNum() + "份");
            ((FoodListViewHolder) holder).eatTimeView.setText(entity.getStrReceiveDate() + "");

            // getImageUrl1 must not be null, because toString is called on it before the "" prefix
            // is added.
            imageLoader.displayImage("" + entity.getImageUrl1().toString(), ((FoodListViewHolder) holder).iconView,displayOptions);
        }
    }
}
