/*
 * Lists confirmed goods in a RecyclerView, one row per SureGoodsBean, showing the good's name and
 * an editable charge. Each bind moves a ChargeTextWatcher onto the row's input for that bean. Row
 * clicks go to the constructor's callback with a null id.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelio.activity.R;
import com.dradelio.bean.SureGoodsBean;
import com.dradelio.view.dialog.ItemClickListener;

import java.util.ArrayList;

public class SureGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<SureGoodsBean> goods;
    ItemClickListener clickCallback;
    private View itemView;

    public SureGoodsAdapter(Context ctx, ArrayList<SureGoodsBean> goods,
                            ItemClickListener callback) {
        this.context = ctx;
        this.goods = goods;
        this.clickCallback = callback;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding is never asked for.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sure_food_item, parent, false);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SureGoodsViewHolder(SureGoodsAdapter.this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SureGoodsViewHolder) {
            holder.itemView.setOnClickListener(new SureGoodsClickListener(this));
            // The old watcher is detached before the setText below. setText fires every attached
            // watcher, and a recycled row's watcher belongs to the bean it showed before. The new
            // watcher is attached only after the text is set, so the programmatic text does not
            // reach it.
            SureGoodsBean sureGoodsBean = goods.get(position);
            ((SureGoodsViewHolder) holder).foodNameView.setText("" + sureGoodsBean.getGoodName());
            ((SureGoodsViewHolder) holder).orderNumInput.removeTextChangedListener(((SureGoodsViewHolder) holder).chargeWatcher);
            // A bean without a real charge is given its due charge as text, so the first bind
            // writes that default back into the bean. A null due charge becomes "null".
            if (sureGoodsBean.getRealCharge() == null)
                sureGoodsBean.setRealCharge("" + sureGoodsBean.getDueCharge());
            ((SureGoodsViewHolder) holder).orderNumInput.setText("" + sureGoodsBean.getRealCharge());
            ((SureGoodsViewHolder) holder).chargeWatcher = new ChargeTextWatcher(this, sureGoodsBean);
            ((SureGoodsViewHolder) holder).orderNumInput.addTextChangedListener(((SureGoodsViewHolder) holder).chargeWatcher);
        }
    }
}
