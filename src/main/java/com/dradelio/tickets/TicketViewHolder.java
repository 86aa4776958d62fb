/*
 * Caches the views of one coupon row, so TicketsAdapter finds them once per inflated row and
 * reuses them through the row's tag.
 */
package com.dradelio.tickets;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TicketViewHolder {
	public LinearLayout itemBackground;
	public TextView ticketsName;
	public TextView amountLogo;
	public TextView amountText;
	public TextView limitDate;
	public TextView ticketContent;
	public ImageView dot1;
	public ImageView dot2;

	public TextView instructions;

	/**
	 * Discount widgets: TicketsAdapter shows scaleTicketsRight instead of firstLineRight when
	 * couponsModus is "02".
	 */
	LinearLayout firstLineRight;
	LinearLayout scaleTicketsRight;
	TextView scaleIntText;
	TextView scaleFloatText;
	TextView scaleUnitText;

	final AllTicketsListActivity activity;

	public TicketViewHolder(AllTicketsListActivity parent) {
		super();
		activity = parent;
	}
}
