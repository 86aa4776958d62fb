/*
 * Shows FoodOrderListBean orders in a RecyclerView, one list_bill_item row per order, with the row
 * views held by BillViewHolder. Each bound row gets a new BillItemClickListener, which reports the
 * click to the ItemClickListener given to the constructor but does not say which order was
 * clicked. The bean list is kept by reference as passed in, and getItemCount treats a null list as
 * empty.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelio.activity.R;
import com.dradelio.bean.FoodOrderListBean;
import com.dradelio.view.dialog.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BillListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	private View itemView;
	private Context context;
	private ArrayList<FoodOrderListBean> beans;
	ItemClickListener listener;
	public BillListAdapter(Context context,ArrayList<FoodOrderListBean> beans,ItemClickListener listener){
		this.context=context;
		this.beans=beans;
		this.listener=listener;
	}
	@Override
	public int getItemCount() {
		return beans==null?0:beans.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		itemView=LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bill_item, parent,false);
		// The inflated params are replaced so that each row spans the parent's width and wraps its
		// height.
		itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new BillViewHolder(this,itemView);
		
	}
	
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	
			
			if(holder instanceof BillViewHolder){

				// A new listener is attached on every bind and replaces the one set for the
				// holder's previous item.
				holder.itemView.setOnClickListener(new BillItemClickListener(this));

				FoodOrderListBean tempBean=beans.get(position);
				List<FoodOrderListBean.OrderGoodListEntity> goodList = tempBean.getOrderGoodList();
				// With one good the name text is that good's name. With several it is the first
				// name plus the count, so three goods starting with "Rice" show "Rice...等3件商品". A
				// null or empty list shows an empty text.
				if((goodList != null) && (goodList.size() > 0)) {
					if(goodList.size() > 1) {
						((BillViewHolder)holder).goodNameView.setText(goodList.get(0).getGoodName()+ "...等"+ goodList.size()+ "件商品");
					} else {
						((BillViewHolder) holder).goodNameView.setText(""+ goodList.get(0).getGoodName());
					}
				} else {
					((BillViewHolder) holder).goodNameView.setText("");
				}
				
				// Concatenating with "" turns a null meal type into "null", so a null value picks
				// icon02 instead of throwing.
				if((""+tempBean.getMealType()).equals("01")){

					((BillViewHolder)holder).typeIcon.setImageResource(R.drawable.icon01);
				}else{
					((BillViewHolder)holder).typeIcon.setImageResource(R.drawable.icon02);

				}
				((BillViewHolder)holder).payStateView.setText(""+ tempBean.getTransStatName());
				((BillViewHolder)holder).goodPriceView.setText("￥ "+ tempBean.getStrTransPrice());
				// Status "D" shows the receive date under its label. Every other status, including
				// null, shows the order time.
				if((""+tempBean.getTransStat()).equals("D")) {

					((BillViewHolder)holder).orderTimeView.setText("领餐时间：" +  tempBean.getReceiveDate());
				}else{

					((BillViewHolder)holder).orderTimeView.setText("下单时间："+ tempBean.getOrderTime());
				}
			}
			
			
			
	   }
}
