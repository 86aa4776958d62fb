/*
 * Supplies the category column of a ListView, one row per CatograyBean with its name, optional
 * memo, icon and a badge counting the items picked in that category. Each getView call sums the
 * picked quantities of the category's goods, writes the total back onto the bean and then asks the
 * hosting OptionalMealActivity to check its category limits, so the context must be that activity.
 * The row at selectedPosition gets a white background and all others the page background colour.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradelio.activity.OptionalMealActivity;
import com.dradelio.activity.R;
import com.dradelio.bean.CatograyBean;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private List<CatograyBean> categories;
    /**
     * Starts at 0, so the first category is highlighted until changed.
     */
    int selectedPosition = 0;

    public CategoryAdapter(Context context, List<CatograyBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    /**
     * Only stores the index; the list shows the new highlight after the adapter is notified and
     * rows are redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;
        if (convertView == null) {
            // Rows are inflated without a parent; the holder is attached as the tag so recycled
            // views skip the id lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.shopcart_left_listview, null);
            holder = new CategoryViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_catogray);
            holder.memoView = (TextView) convertView.findViewById(R.id.tv_catogray1);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_catograyIcon);

            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        holder.nameView.setText(categories.get(position).getGoodTypeName());
        //计算当前选中总数量
        int count = 0;
        // Sums getNum over the category's goods, e.g. quantities 2, 0 and 3 give a count of 5.
        for (int i = 0; i < categories.get(position).getGoodInfoList().size(); i++) {
            count = count + categories.get(position).getGoodInfoList().get(i).getNum();
        }
        // The count is stored before checkCategoryLimit runs, and this happens on every redraw of
        // the row; the cast fails with ClassCastException for any other context.
        categories.get(position).setCount(count);
        ((OptionalMealActivity) context).checkCategoryLimit();

        // A zero or negative count hides the badge but keeps its space, since INVISIBLE still
        // takes part in layout.
        if (count <= 0) {
            holder.countView.setVisibility(View.INVISIBLE);
        } else {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(categories.get(position).getCount() + "");
        }
        // A memo such as "spicy" shows as "(spicy)"; an empty or null memo removes the view from
        // the layout with GONE.
        if (!TextUtils.isEmpty(categories.get(position).getMemo())) {
            holder.memoView.setVisibility(View.VISIBLE);
            holder.memoView.setText("(" + categories.get(position).getMemo() + ")");
        } else {
            holder.memoView.setVisibility(View.GONE);
        }
        if (position == selectedPosition) {
            convertView.setBackgroundResource(R.color.creditcard_white);
        } else {
            convertView.setBackgroundResource(R.color.all_bg_color);
        }

        // The icon is only loaded when the URL is non-null and non-empty.
        if (categories.get(position).getGoodTypeIoc() != null && !categories.get(position).getGoodTypeIoc().equals("")) {
            ImageLoader.getInstance().displayImage(categories.get(position).getGoodTypeIoc(), holder.iconView);
        }
        return convertView;
    }
}
