/*
 * Shows bill search results in a RecyclerView, one row per FoodBillListManagerBean with the user's
 * name and phone, a dish summary, the meal type icon, the area, the status name and, for some
 * statuses, a pickup time. Rows use the nested SearchBillViewHolder and each bound row gets a
 * nested SearchBillClickListener, which reads the adapter's itemClickListener directly and passes
 * the clicked view with a null item. Unlike the bill manager list, an empty dish list clears the
 * dish text and the time line is hidden for other statuses. The bill list is kept by reference and
 * read on every bind.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.activity.R;
import com.dradelio.bean.FoodBillListManagerBean;
import com.dradelio.view.dialog.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合查询账单
 */
public class SearchBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced on every onCreateViewHolder call; it holds only the last inflated row.
     */
    private View rootView;
    private Context context;
    private ArrayList<FoodBillListManagerBean> bills;
    ItemClickListener itemClickListener;
    private String queryText;

    public SearchBillAdapter(Context context,
                             ArrayList<FoodBillListManagerBean> bills,
                             ItemClickListener itemClickListener,
                             String queryText) {
        this.context = context;
        this.bills = bills;
        this.itemClickListener = itemClickListener;
        this.queryText = queryText;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return bills == null ? 0 : bills.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, then forced to full width and content
        // height.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_bill_adapder, parent, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        SearchBillViewHolder viewHolder = new SearchBillViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchBillViewHolder) {
            // The inner listener needs no constructor argument because it reaches the adapter's
            // field through the enclosing instance.
            holder.itemView.setOnClickListener(new SearchBillClickListener());
            FoodBillListManagerBean bean = bills.get(position);
            ((SearchBillViewHolder) holder).nameView.setText(bean.getUsrName()+"");
            ((SearchBillViewHolder) holder).phoneView.setText(bean.getUsrMp()+"");
            // getOrderGoodList must not return null, since size() is called on it.
            List<FoodBillListManagerBean.OrderGoodListEntity> orderGoodList = bean.getOrderGoodList();
            if (orderGoodList.size() > 0) {
                // Two dishes starting with "Soup" give "Soup...等2个菜品"; a single dish shows its
                // name and no dishes clear the text.
                if (orderGoodList.size() > 1) {
                    ((SearchBillViewHolder) holder).goodNameView.setText(orderGoodList.get(0).getGoodName() + "...等"
                            + orderGoodList.size() + "个菜品");
                } else {
                    ((SearchBillViewHolder) holder).goodNameView.setText(orderGoodList.get(0).getGoodName() + "");
                }
            } else {
                ((SearchBillViewHolder) holder).goodNameView.setText("");
            }
            // Meal type "01" gets icon01; any other value, null included, gets icon02.
            if ((bean.getMealType()+"").equals("01")) {
                ((SearchBillViewHolder) holder).typeIcon.setImageResource(R.drawable.icon01);
            } else {
                ((SearchBillViewHolder) holder).typeIcon.setImageResource(R.drawable.icon02);
            }
            ((SearchBillViewHolder) holder).areaView.setText(""+bean.getOrgName());
            ((SearchBillViewHolder) holder).stateView.setText(""+bean.getTransStatName());
            // Only statuses "H" and "J" show the pickup time, e.g. "领取时间：" followed by
            // getGetTime(); the others hide it with INVISIBLE, which keeps its space in the row.
            if ((bean.getTransStat()+"").equals("H")||(bean.getTransStat()+"").equals("J")){
                ((SearchBillViewHolder) holder).timeView.setVisibility(View.VISIBLE);
                ((SearchBillViewHolder) holder).timeView.setText("领取时间：" + bean.getGetTime());
            }else{
                ((SearchBillViewHolder) holder).timeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Caches the seven views of a search result row, found once by id.
     */
    class SearchBillViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView goodNameView;
        TextView areaView;
        TextView stateView;
        TextView timeView;
        ImageView typeIcon;

        public SearchBillViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            phoneView = (TextView) view.findViewById(R.id.tv_phone);
            goodNameView = (TextView) view.findViewById(R.id.tv_goodname);
            areaView = (TextView) view.findViewById(R.id.tv_area);
            stateView = (TextView) view.findViewById(R.id.tv_state);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            typeIcon = (ImageView) view.findViewById(R.id.iv_type);
        }
    }

    /**
     * item点击
     */
    class SearchBillClickListener implements View.OnClickListener {
        /**
         * Forwards the click with the view and null, so the receiver gets no position or bean.
         */
        @Override
        public void onClick(View v) {
            itemClickListener.onItemClick(v, null);
        }
    }
}
