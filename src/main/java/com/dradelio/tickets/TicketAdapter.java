/*
 * Binds a list of coupon tickets, held by the owning TicketSelectAactivity as a list of
 * string-keyed maps, to rows of a list view. getView inflates a row once and caches its child
 * views in a TicketSelectViewHolder kept in the view tag. Later calls reuse that holder. Each row
 * is styled by its "couponsModus" value. Mode "01" shows the face value in a colour tier chosen by
 * amount. Mode "02" shows a split integer/fraction value on a second layout. Because rows are
 * recycled, every visibility and style set here can carry over to the next ticket bound to the
 * same view.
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

class TicketAdapter extends BaseAdapter {
    /**
     * The owning activity; the adapter reads its tickets list on every call, so changes to that
     * list show after the list view refreshes.
     */
    final TicketSelectAactivity activity;

    TicketAdapter(TicketSelectAactivity parent) {
        activity = parent;
    }

    @Override
    public int getCount() {
        // The row count follows the activity's list size at call time.
        return activity.tickets.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.tickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TicketSelectViewHolder holder;
        // A null view means no row is available for recycling: inflate the layout and look up each
        // child once.
        if (view == null) {
            holder = new TicketSelectViewHolder(activity);
            view = View.inflate(activity, R.layout.allticketslist_item, null);
            holder.background = (LinearLayout) view.findViewById(R.id.allticketslistitem_bg);
            holder.ticketName = (TextView) view.findViewById(R.id.allticketslistitem_ticketsname);
            holder.amountLogo = (TextView) view.findViewById(R.id.allticketslistitem_amountlogoText);
            holder.amount = (TextView) view.findViewById(R.id.allticketslistitem_amountText);
            holder.limitDate = (TextView) view.findViewById(R.id.allticketslistitem_limitdate);
            holder.content = (TextView) view.findViewById(R.id.allticketslistitem_ticketcontent);
            holder.dot1 = (ImageView) view.findViewById(R.id.allticketslistitem_dot1);
            holder.dot2 = (ImageView) view.findViewById(R.id.allticketslistitem_dot2);
            holder.instruction = (TextView) view.findViewById(R.id.allticketslistitem_instru);

            holder.firstLineRight = (LinearLayout) view.findViewById(R.id.allticketslistitem_firstlineright);
            holder.firstLineScaleRight = (LinearLayout) view.findViewById(R.id.allticketslistitem_firstlinescaleticketsright);
            holder.scaleIntText = (TextView) view.findViewById(R.id.allticketslistitem_scaleintText);
            holder.scaleFloatText = (TextView) view.findViewById(R.id.allticketslistitem_scalefloatText);

            // Storing the holder in the tag lets the else branch skip the view lookups for
            // recycled rows.
            view.setTag(holder);
        } else {
            holder = (TicketSelectViewHolder) view.getTag();
        }

        // Mode "01" picks one of three tiers by the parsed faceValue: at least 100, at least 10,
        // or at least 0. For example, "25" parses to 25.0 and takes the middle tier, while "150"
        // takes the first. A negative value matches no tier and keeps the recycled row's previous
        // style. A missing or non-numeric faceValue makes Double.valueOf throw.
        if ("01".equals(activity.tickets.get(position).get("couponsModus"))) {
            // 优惠券
            if (Double.valueOf(activity.tickets.get(position).get("faceValue")) >= 100) {
                // Sets the background, text colours and both dot icons of the top tier together,
                // so no leftover style from a recycled row remains.
                holder.background.setBackgroundResource(R.drawable.selector_listview_item_bg_red);
                holder.ticketName.setTextColor(Color.parseColor("#333333"));
                holder.amountLogo.setTextColor(Color.parseColor("#ff7274"));
                holder.amount.setTextColor(Color.parseColor("#ff7274"));
                holder.limitDate.setTextColor(Color.parseColor("#949494"));
                holder.content.setTextColor(Color.parseColor("#949494"));
                holder.dot1.setImageResource(R.drawable.dot_r);
                holder.dot2.setImageResource(R.drawable.dot_r);
            } else if (Double.valueOf(activity.tickets.get(position).get("faceValue")) >= 10) {
                // Middle tier, for face values from 10 up to but not including 100.
                holder.background.setBackgroundResource(R.drawable.selector_listview_item_bg_green);
                holder.ticketName.setTextColor(Color.parseColor("#333333"));
                holder.amountLogo.setTextColor(Color.parseColor("#24ce88"));
                holder.amount.setTextColor(Color.parseColor("#24ce88"));
                holder.limitDate.setTextColor(Color.parseColor("#949494"));
                holder.content.setTextColor(Color.parseColor("#949494"));
                holder.dot1.setImageResource(R.drawable.dot_g);
                holder.dot2.setImageResource(R.drawable.dot_g);
            } else if (Double.valueOf(activity.tickets.get(position).get("faceValue")) >= 0) {
                // Lowest tier, for face values from 0 up to but not including 10.
                holder.background.setBackgroundResource(R.drawable.selector_listview_item_bg_blue);
                holder.ticketName.setTextColor(Color.parseColor("#333333"));
                holder.amountLogo.setTextColor(Color.parseColor("#1fb3ff"));
                holder.amount.setTextColor(Color.parseColor("#1fb3ff"));
                holder.limitDate.setTextColor(Color.parseColor("#949494"));
                holder.content.setTextColor(Color.parseColor("#949494"));
                holder.dot1.setImageResource(R.drawable.dot_b);
                holder.dot2.setImageResource(R.drawable.dot_b);
            }
            // The amount shows the raw faceValue string unchanged; only its colour depends on the
            // tier.
            holder.amount.setText(activity.tickets.get(position).get("faceValue"));
            // Shows the amount layout and hides the scale layout, because mode "02" sets the
            // opposite visibility on the same recycled views.
            holder.firstLineRight.setVisibility(View.VISIBLE);
            holder.firstLineScaleRight.setVisibility(View.GONE);
        } else if ("02".equals(activity.tickets.get(position).get("couponsModus"))) {
            // 折扣券
            holder.firstLineScaleRight.setVisibility(View.VISIBLE);
            // Hides the amount layout. Mode "02" rows do not restyle amountLogo or amount, since
            // those views are not visible.
            holder.firstLineRight.setVisibility(View.GONE);

            holder.background.setBackgroundResource(R.drawable.selector_listview_item_bg_purple);
            holder.ticketName.setTextColor(Color.parseColor("#333333"));
            holder.limitDate.setTextColor(Color.parseColor("#949494"));
            holder.content.setTextColor(Color.parseColor("#949494"));
            holder.dot1.setImageResource(R.drawable.dot_p);
            holder.dot2.setImageResource(R.drawable.dot_p);

            // A faceValue with a dot is split into its integer and fractional parts. For example,
            // "8.5" shows "8" and ".5". A value without a dot shows whole in the integer view,
            // with an empty fraction view.
            if (activity.tickets.get(position).get("faceValue") != null && activity.tickets.get(position).get("faceValue").contains(".")) {
                // split takes a regex, so the dot is escaped to match a literal period.
                String[] s = activity.tickets.get(position).get("faceValue").toString().split("\\.");
                holder.scaleIntText.setText(s[0]);
                holder.scaleFloatText.setText("." + s[1]);
            } else {
                holder.scaleIntText.setText(activity.tickets.get(position).get("faceValue"));
                holder.scaleFloatText.setText("");
            }
        }

        // These three texts are set for every row, whatever its mode.
        holder.instruction.setText(activity.tickets.get(position).get("merCustName"));
        holder.ticketName.setText(activity.tickets.get(position).get("couponsName"));
        holder.limitDate.setText(activity.tickets.get(position).get("validDate"));

        // An empty or missing use condition hides both the condition text and its dot. Setting
        // both states here keeps recycled rows from showing another ticket's condition.
        if (activity.tickets.get(position).get("useCond") != null && activity.tickets.get(position).get("useCond").length() > 0) {
            holder.content.setText(activity.tickets.get(position).get("useCond"));
            holder.content.setVisibility(View.VISIBLE);
            holder.dot2.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.GONE);
            holder.dot2.setVisibility(View.GONE);
        }

        return view;
    }

}
