/*
 * Lists the goods of a scanned code result in a RecyclerView, each row showing a good's name and
 * its bought count. Rows are inflated into the nested SwipeCodeResultViewHolder and filled by
 * position. Every bound row gets a SwipeCodeResultClickListener that calls the shared
 * ItemClickListener with the clicked view and a null item.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradelio.activity.R;
import com.dradelio.bean.SwipCodeResultBean;
import com.dradelio.view.dialog.ItemClickListener;

import java.util.ArrayList;

public class SwipeCodeResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the last inflated row.
     */
    private View rootView;
    private Context context;
    private ArrayList<SwipCodeResultBean> codes;
    ItemClickListener itemClickListener;

    public SwipeCodeResultAdapter(Context context,
                                  ArrayList<SwipCodeResultBean> codes,
                                  ItemClickListener itemClickListener) {
        this.context = context;
        this.codes = codes;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return codes == null ? 0 : codes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, then forced to full width and content
        // height.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.swipe_code_result, parent, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        SwipeCodeResultViewHolder viewHolder = new SwipeCodeResultViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SwipeCodeResultViewHolder) {
            // A new listener per bind; it carries no position or bean.
            holder.itemView.setOnClickListener(new SwipeCodeResultClickListener(this));
            // A buy count of 2 shows as "x2"; a null good name shows as "null".
            SwipCodeResultBean bean = codes.get(position);
            ((SwipeCodeResultViewHolder) holder).goodNameView.setText(bean.getGoodName()+"");
            ((SwipeCodeResultViewHolder) holder).countView.setText("x"+bean.getBuyCount());
        }
    }

    /**
     * Caches the name and count views of a result row.
     */
    class SwipeCodeResultViewHolder extends RecyclerView.ViewHolder {
        TextView goodNameView;
        TextView countView;

        public SwipeCodeResultViewHolder(View view) {
            super(view);
            goodNameView = (TextView) view.findViewById(R.id.good_name);
            countView = (TextView) view.findViewById(R.id.tv_num);
        }
    }

}
