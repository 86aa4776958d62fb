/*
 * Holds OrderAdapter's view type 2 rows. bind casts the item to OrderDetailListEntity, and
 * bindDetail fills in the goods text, the meal-type icon and the price, then sets a click handler
 * on the row's item layout.
 */
package com.dradelio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelio.activity.R;
import com.dradelio.bean.FoodRecieveOrderListBean;

public class OrderDetailHolder extends BaseOrderHolder {

	TextView goodNameView;
	TextView goodPriceView;
	ImageView typeIcon;
	LinearLayout itemLayout;

	final OrderAdapter orderAdapter;
	public OrderDetailHolder(OrderAdapter adapter, View itemView) {
		super(adapter,itemView);
		this.orderAdapter=adapter;
		goodNameView=(TextView) itemView.findViewById(R.id.good_name);
		typeIcon=(ImageView) itemView.findViewById(R.id.iv_type);
		goodPriceView=(TextView) itemView.findViewById(R.id.good_privice);
		itemLayout=(LinearLayout) itemView.findViewById(R.id.ll_item);
	}


	public void bindDetail(FoodRecieveOrderListBean.OrderDetailListEntity mealOrder) {


				// Exactly one good shows its name. Any other count shows the first name plus the
				// count, so 4 goods give "Name...等4个菜品". The goods list must therefore hold at
				// least one entry.
				if(mealOrder.getOrderGoodList().size()==1){

					goodNameView.setText(""+mealOrder.getOrderGoodList().get(0).getGoodName());
				}else{

					goodNameView.setText(mealOrder.getOrderGoodList().get(0).getGoodName()+"...等"+mealOrder.getOrderGoodList().size()+"个菜品");
				}
				
				// Meal type "01" gets icon01, and every other value gets icon02.
				if(mealOrder.getMealType().equals("01")){
					typeIcon.setImageResource(R.drawable.icon01);
	
				}else{
					typeIcon.setImageResource(R.drawable.icon02);
	
				}
				goodPriceView.setText("￥"+mealOrder.getStrTransPrice());

				// A new DetailClickListener on each bind ties the layout to the entity this row
				// currently shows.
				itemLayout.setOnClickListener(new DetailClickListener(this,mealOrder));
	}


	@Override
	public void bind(Object item) {
		bindDetail((FoodRecieveOrderListBean.OrderDetailListEntity)item);
	}
}
