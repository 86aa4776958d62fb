package com.dradelio.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the child views of one message row, so getView can rebind them without repeating the
 * findViewById lookups.
 */
public class MessageViewHolder{
	public TextView titleView;
	public TextView contentView;
	public TextView timeView;
	public ImageView imageView;
	public LinearLayout layout;
	final MessageActivity messageActivity;
	public MessageViewHolder(MessageActivity activity){
		 messageActivity = activity;
	}
}
