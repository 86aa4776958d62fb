/*
 * Caches the child views of one ticket row so that TicketAdapter.getView can rebind a recycled row
 * without searching the view tree again.
 */
package com.dradelio.tickets;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TicketSelectViewHolder {
    final TicketSelectAactivity activity;
    public LinearLayout background;
    public TextView ticketName;
    public TextView amountLogo;
    public TextView amount;
    public TextView limitDate;
    public TextView content;
    public ImageView dot1;
    public ImageView dot2;
    public TextView instruction;

    /**
     * Either the plain amount layout or the split scale layout is visible, depending on the
     * ticket's mode.
     */
    LinearLayout firstLineRight;
    LinearLayout firstLineScaleRight;
    TextView scaleIntText;
    TextView scaleFloatText;

    public TicketSelectViewHolder(TicketSelectAactivity parent) {
        activity = parent;
    }
}
