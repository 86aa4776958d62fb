/*
 * Backs the all-coupons list by reading AllTicketsListActivity.tickets directly, so the activity
 * must call notifyDataSetChanged after changing that list. getView inflates a row only when no
 * recycled view is given and keeps its views in a TicketViewHolder stored as the tag. It then
 * styles the row by couponsModus ("01" shows an amount, "02" a discount) and by stat ("S", "O" or
 * "I"). Last it fills the text common to every row. Because rows are recycled, a property set in
 * only some branches keeps its old value in the others.
 */
package com.dradelio.tickets;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelio.activity.R;

import java.util.Map;

class TicketsAdapter extends BaseAdapter {
	final AllTicketsListActivity activity;

	TicketsAdapter(AllTicketsListActivity parent) {
		activity = parent;
	}

	@Override
	public int getCount() {
		return activity.tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position, so ids are not stable across refreshes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TicketViewHolder holder = null;
		if (null == convertView) {
			holder = new TicketViewHolder(activity);
			// Inflated without a parent; the ListView attaches it.
			convertView = View.inflate(activity, R.layout.allticketslist_item,
					null);

			holder.itemBackground = (LinearLayout) convertView
					.findViewById(R.id.allticketslistitem_bg);
			holder.ticketsName = (TextView) convertView
					.findViewById(R.id.allticketslistitem_ticketsname);
			holder.amountLogo = (TextView) convertView
					.findViewById(R.id.allticketslistitem_amountlogoText);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.allticketslistitem_amountText);
			holder.limitDate = (TextView) convertView
					.findViewById(R.id.allticketslistitem_limitdate);
			holder.ticketContent = (TextView) convertView
					.findViewById(R.id.allticketslistitem_ticketcontent);
			holder.dot1 = (ImageView) convertView
					.findViewById(R.id.allticketslistitem_dot1);
			holder.dot2 = (ImageView) convertView
					.findViewById(R.id.allticketslistitem_dot2);

			holder.instructions = (TextView) convertView
					.findViewById(R.id.allticketslistitem_instru);
			
			holder.firstLineRight = (LinearLayout) convertView
					.findViewById(R.id.allticketslistitem_firstlineright);// 折扣券
																			// 隐藏
			holder.scaleTicketsRight = (LinearLayout) convertView
					.findViewById(R.id.allticketslistitem_firstlinescaleticketsright);
			holder.scaleIntText = (TextView) convertView
					.findViewById(R.id.allticketslistitem_scaleintText);
			holder.scaleFloatText = (TextView) convertView
					.findViewById(R.id.allticketslistitem_scalefloatText);
			holder.scaleUnitText = (TextView) convertView
					.findViewById(R.id.allticketslistitem_sacleunitText);

			// The holder travels with the view, so a recycled row skips every findViewById call.
			convertView.setTag(holder);
		} else {
			holder = (TicketViewHolder) convertView.getTag();
		}
		
		// Rows whose couponsModus is neither "01" nor "02" skip both branches. They keep the
		// colours and visibility their recycled view already had, but still get the common text
		// below.
		if ("01".equals(activity.tickets.get(position).get(
				"couponsModus"))) {
			// 已领用
			if ("S".equals(activity.tickets.get(position).get("stat"))) {
				holder.itemBackground
						.setBackgroundResource(R.drawable.selector_listview_item_bg);
				holder.ticketsName.setTextColor(Color.parseColor("#e0e0e0"));
				holder.amountLogo.setTextColor(Color.parseColor("#e0e0e0"));
				holder.amountText.setTextColor(Color.parseColor("#e0e0e0"));
				holder.limitDate.setTextColor(Color.parseColor("#e0e0e0"));
				holder.ticketContent.setTextColor(Color.parseColor("#e0e0e0"));
				holder.dot1.setImageResource(R.drawable.dot_gray);
				holder.dot2.setImageResource(R.drawable.dot_gray);
			}
			// 已过期
			else if ("O".equals(activity.tickets.get(position).get(
					"stat"))) {
				// Expired rows use the same grey text and dots as used ones; only the background
				// differs.
				holder.itemBackground
						.setBackgroundResource(R.drawable.selector_listview_item_bg_guoqi);
				holder.ticketsName.setTextColor(Color.parseColor("#e0e0e0"));
				holder.amountLogo.setTextColor(Color.parseColor("#e0e0e0"));
				holder.amountText.setTextColor(Color.parseColor("#e0e0e0"));
				holder.limitDate.setTextColor(Color.parseColor("#e0e0e0"));
				holder.ticketContent.setTextColor(Color.parseColor("#e0e0e0"));
				holder.dot1.setImageResource(R.drawable.dot_gray);
				holder.dot2.setImageResource(R.drawable.dot_gray);
			}
			else if ("I".equals(activity.tickets.get(position).get(
					"stat"))) {

				// 按面额区间选择配色
				String faceValue = activity.tickets.get(position).get(
						"faceValue");
				// faceValue must parse as a number. For example, 150 gives red, 25.5 gives green
				// and 5 gives blue. A negative value matches no branch and leaves the colours
				// unchanged.
				if (Double.valueOf(faceValue) >= 100) {
					holder.itemBackground
							.setBackgroundResource(R.drawable.selector_listview_item_bg_red);
					holder.ticketsName.setTextColor(Color.parseColor("#333333"));
					holder.amountLogo.setTextColor(Color.parseColor("#ff7274"));
					holder.amountText.setTextColor(Color.parseColor("#ff7274"));
					holder.limitDate.setTextColor(Color.parseColor("#949494"));
					holder.ticketContent.setTextColor(Color.parseColor("#949494"));
					holder.dot1.setImageResource(R.drawable.dot_r);
					holder.dot2.setImageResource(R.drawable.dot_r);
				} else if (Double.valueOf(faceValue) >= 10) {
					holder.itemBackground
							.setBackgroundResource(R.drawable.selector_listview_item_bg_green);
					holder.ticketsName.setTextColor(Color.parseColor("#333333"));
					holder.amountLogo.setTextColor(Color.parseColor("#24ce88"));
					holder.amountText.setTextColor(Color.parseColor("#24ce88"));
					holder.limitDate.setTextColor(Color.parseColor("#949494"));
					holder.ticketContent.setTextColor(Color.parseColor("#949494"));
					holder.dot1.setImageResource(R.drawable.dot_g);
					holder.dot2.setImageResource(R.drawable.dot_g);
				} else if (Double.valueOf(faceValue) >= 0) {
					holder.itemBackground
							.setBackgroundResource(R.drawable.selector_listview_item_bg_blue);
					holder.ticketsName.setTextColor(Color.parseColor("#333333"));
					holder.amountLogo.setTextColor(Color.parseColor("#1fb3ff"));
					holder.amountText.setTextColor(Color.parseColor("#1fb3ff"));
					holder.limitDate.setTextColor(Color.parseColor("#949494"));
					holder.ticketContent.setTextColor(Color.parseColor("#949494"));
					holder.dot1.setImageResource(R.drawable.dot_b);
					holder.dot2.setImageResource(R.drawable.dot_b);
				}
			}
			// The amount is set for every stat, including rows that get no colour branch.
			holder.amountText.setText(activity.tickets.get(position)
					.get("faceValue"));

			// The amount area is shown and the discount area hidden, undoing what a recycled
			// discount row left behind.
			holder.firstLineRight.setVisibility(View.VISIBLE);
			holder.scaleTicketsRight.setVisibility(View.GONE);
			
		} else if ("02".equals(activity.tickets.get(position).get(
				"couponsModus"))) {//折扣
			
			// 已领用
			if ("S".equals(activity.tickets.get(position).get("stat"))) {
				holder.itemBackground
						.setBackgroundResource(R.drawable.selector_listview_item_bg);
				holder.ticketsName.setTextColor(Color.parseColor("#e0e0e0"));
				holder.limitDate.setTextColor(Color.parseColor("#e0e0e0"));
				holder.ticketContent.setTextColor(Color.parseColor("#e0e0e0"));
				
				holder.scaleIntText.setTextColor(Color.parseColor("#e0e0e0"));
				holder.scaleFloatText.setTextColor(Color.parseColor("#e0e0e0"));
				holder.scaleUnitText.setTextColor(Color.parseColor("#e0e0e0"));
				
				holder.dot1.setImageResource(R.drawable.dot_gray);
				holder.dot2.setImageResource(R.drawable.dot_gray);
			}
			// 已过期
			else if ("O".equals(activity.tickets.get(position).get(
					"stat"))) {
				holder.itemBackground
						.setBackgroundResource(R.drawable.selector_listview_item_bg_guoqi);
				holder.ticketsName.setTextColor(Color.parseColor("#e0e0e0"));
				holder.limitDate.setTextColor(Color.parseColor("#e0e0e0"));
				holder.ticketContent.setTextColor(Color.parseColor("#e0e0e0"));

				holder.scaleIntText.setTextColor(Color.parseColor("#e0e0e0"));
				holder.scaleFloatText.setTextColor(Color.parseColor("#e0e0e0"));
				holder.scaleUnitText.setTextColor(Color.parseColor("#e0e0e0"));
				
				holder.dot1.setImageResource(R.drawable.dot_gray);
				holder.dot2.setImageResource(R.drawable.dot_gray);
			}
			else if ("I".equals(activity.tickets.get(position).get(
					"stat"))) {
				// Active discount rows are purple. Unlike amount rows, the colour does not depend
				// on faceValue.
				holder.itemBackground
						.setBackgroundResource(R.drawable.selector_listview_item_bg_purple);
				holder.ticketsName.setTextColor(Color.parseColor("#333333"));
				holder.limitDate.setTextColor(Color.parseColor("#949494"));
				holder.ticketContent.setTextColor(Color.parseColor("#949494"));
				holder.dot1.setImageResource(R.drawable.dot_p);
				holder.dot2.setImageResource(R.drawable.dot_p);
				
				holder.scaleIntText.setTextColor(Color.parseColor("#a571d9"));
				holder.scaleFloatText.setTextColor(Color.parseColor("#a571d9"));
				holder.scaleUnitText.setTextColor(Color.parseColor("#a571d9"));
			}

			// The reverse of the "01" branch: the discount area is shown and the amount area
			// hidden.
			holder.scaleTicketsRight.setVisibility(View.VISIBLE);
			holder.firstLineRight.setVisibility(View.GONE);

			// 折扣值拆成整数部分和小数部分分别显示
			if (activity.tickets.get(position).get("faceValue") != null 
					&& activity.tickets.get(position).get("faceValue").contains(".")) {
				// split takes a regular expression, so the dot is escaped; a bare "." would match
				// every character. For example, "8.5" shows "8" and ".5", while "9" shows "9" with
				// an empty fraction.
				String[] faceVa = (activity.tickets.get(position).get(
						"faceValue")).toString().split("\\.");
				holder.scaleIntText.setText(faceVa[0]);
				holder.scaleFloatText.setText("." + faceVa[1]);
			}else{
				holder.scaleIntText.setText(activity.tickets.get(position)
						.get("faceValue"));
				holder.scaleFloatText.setText("");
			}
		}

		// The merchant name goes into the instructions line.
		holder.instructions.setText(activity.tickets.get(position)
				.get("merCustName"));

		// 优惠券名称
		holder.ticketsName.setText(activity.tickets.get(position)
				.get("couponsName"));
		// 优惠券有效期
		holder.limitDate.setText(activity.tickets.get(position)
				.get("validDate"));

		// Content and dot2 are shown or hidden together on every row, so a recycled view never
		// keeps the previous row's state. Null and "" both hide them.
		if (activity.tickets.get(position).get("useCond") != null
				&& activity.tickets.get(position).get("useCond")
						.length() > 0) {
			holder.ticketContent.setText(activity.tickets
					.get(position).get("useCond"));
			holder.ticketContent.setVisibility(View.VISIBLE);
			holder.dot2.setVisibility(View.VISIBLE);
		} else {
			holder.ticketContent.setVisibility(View.GONE);
			holder.dot2.setVisibility(View.GONE);
		}

		return convertView;
	}
}
