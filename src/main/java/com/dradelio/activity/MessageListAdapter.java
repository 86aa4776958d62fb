/*
 * List adapter that renders each map in the activity's messageItems as a message row. Inflated
 * rows are reused through a MessageViewHolder kept in the view tag. Each row shows a title, a
 * reformatted time, and either a description or an image. A clickable detail area appears only
 * when the item has detail text, and images load asynchronously through the activity, matched to
 * views by URL tag.
 */
package com.dradelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelio.R;

class MessageListAdapter extends BaseAdapter {
	final MessageActivity messageActivity;
	MessageListAdapter(MessageActivity activity) {
		 messageActivity = activity;
	}

	@Override
	public int getCount() {
		return messageActivity.messageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;

		// A row is inflated only when there is no view to recycle. Otherwise the holder comes from
		// the recycled view's tag, which is why every field below is set again for each position.
		if (convertView == null) {
			holder = new MessageViewHolder(messageActivity);
			convertView = View.inflate(messageActivity.context, R.layout.activity_message_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.messageTextViewTittle);
			holder.contentView = (TextView) convertView.findViewById(R.id.messageTextViewContent);
			holder.timeView = (TextView) convertView.findViewById(R.id.messageTextViewTime);
			holder.imageView = (ImageView) convertView.findViewById(R.id.messageImageView);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.messageLinearLayout);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		holder.titleView.setText(messageActivity.messageItems
				.get(position).get("messTitle"));

		// Times with fewer than 14 characters are shown as received. Longer ones are rebuilt from
		// their first 12 digits, so any seconds are dropped.
		String sysdate = messageActivity.messageItems.get(position)
				.get("sysDateTime");

		// yyyyMMddHHmm... -> yyyy-MM-dd HH:mm
		if (sysdate != null && sysdate.length() >= 14) {
			sysdate = sysdate.substring(0, 4) + "-" + sysdate.substring(4, 6)
					+ "-" + sysdate.substring(6, 8) + " "
					+ sysdate.substring(8, 10) + ":"
					+ sysdate.substring(10, 12);
		}

		holder.timeView.setText(sysdate);
		String messDetail = messageActivity.messageItems
				.get(position).get("messDetail");
		// A non-empty description shows the text and hides the image view. An empty or missing
		// description does the reverse.
		String messDesc = messageActivity.messageItems
				.get(position).get("messDesc");
		if (messDesc != null && messDesc.length() > 0) {
			holder.contentView.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.contentView.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.VISIBLE);
		}
		holder.contentView.setText(messDesc);

		String url = messageActivity.messageItems
				.get(position).get("messImage");
		if (url != null && url.length() > 0) {
			// The URL is stored as the tag before loading, so ImageLoadedCallback can check
			// whether this view still wants this image when the result arrives.
			holder.imageView.setTag(url);
			messageActivity.loadImage(url.toString(), holder.imageView);
		} else {
			// Clearing the drawable stops a recycled view from showing the previous row's image.
			holder.imageView.setImageDrawable(null);
		}
		// Rows without detail text hide the clickable layout, so no new listener is attached to
		// it.
		if (messDetail != null && messDetail.length() > 0) {
			holder.layout.setVisibility(View.VISIBLE);
		    holder.layout.setOnClickListener(new MessageItemClickListener(this,position));
		} else {		
			holder.layout.setVisibility(View.GONE);
		}
		return convertView;
	}

}
