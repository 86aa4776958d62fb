/*
 * Backs a drag-to-reorder list of string maps, each row showing the map's "payMethod" entry.
 * Reordering works on a working copy: resetDisplayItems fills displayItems from sourceList,
 * moveItem shifts entries inside displayItems, and applyOrder writes that order back into
 * sourceList. Rows are always rendered from sourceList, so a move reaches the rendered rows only
 * after applyOrder. During a drag the caller sets dragPosition, direction and offset, and getView
 * uses them to hide the dragged row and slide its neighbours.
 */
package com.dradelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelio.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DragListAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> sourceList;
    /**
     * -1 matches no position, so no row is hidden.
     */
    private int dragPosition = -1;
    private boolean animating = true;
    private boolean showHidden = false;
    private ArrayList<Map<String, String>> displayItems = new ArrayList<Map<String, String>>();

    private boolean dragEnabled = true;

    /**
     * 1 slides the rows after dragPosition and 0 slides the rows before it. The default -1 slides
     * none.
     */
    private int direction = -1;
    private int lastPosition = -1;
    /**
     * Distance in pixels that getView passes to createShiftAnimation.
     */
    private int offset;

    public DragListAdapter(Context context, List<Map<String, String>> sourceList) {
        this.context = context;
        this.sourceList = sourceList;
    }

    public List<Map<String, String>> getSourceList() {
        return sourceList;
    }

    public void setDragPosition(int dragPosition) {
        this.dragPosition = dragPosition;
    }

    public void moveItem(int from, int to)
    {
    	System.out.println(from+"--"+to);
        // displayItems must already be filled by resetDisplayItems, or this lookup throws
        // IndexOutOfBoundsException.
        Map<String, String> item = (Map<String, String>) getDisplayItem(from);

        // insert the item at its new place first, then drop the old entry (index shifted when inserted before it)
        if(from < to)
        {
            // With [A,B,C,D] and a move from 1 to 3, inserting at 4 gives [A,B,C,D,B], and
            // removing index 1 gives [A,C,D,B].
            displayItems.add(to + 1, item);
            displayItems.remove(from);
        }
        else
        {
            // With [A,B,C,D] and a move from 3 to 1, inserting at 1 gives [A,D,B,C,D], and
            // removing index 4 gives [A,D,B,C].
            displayItems.add(to, item);
            displayItems.remove(from + 1);
        }
        this.animating = true;
    }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }

    /**
     * Moves a row from its own place to the absolute offset (shiftX, shiftY) over 100 ms.
     * Fill-after keeps the row there once the animation ends, and the second setInterpolator call
     * replaces the first.
     */
    public Animation createShiftAnimation(int shiftX, int shiftY){
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, shiftX,
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, shiftY);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(100);
        animation.setInterpolator(new AccelerateInterpolator());

        return animation;
    }

    public Object getDisplayItem(int position) {
        return this.displayItems.get(position);
    }

    public void resetDisplayItems() {
        displayItems.clear();
        for (Map<String, String> in : sourceList) {
            displayItems.add(in);
        }
    }

    public void setDragEnabled(boolean value) {
        this.dragEnabled = value;
    }

    /**
     * sourceList is the list passed to the constructor, so whoever holds that list sees the new
     * order too.
     */
    public void applyOrder() {
        sourceList.clear();
        for (Map<String, String> in : displayItems) {
            sourceList.add(in);
        }

    }

    public void setDirection(int direction) {
        this.direction =  direction;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public int getCount() {
        return sourceList.size();
    }

    @Override
    public Object getItem(int position) {
        return sourceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so nothing from a
		// previous row carries over.
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_payment_settings_list_item, null);

		TextView text = (TextView) view.findViewById(R.id.drag_list_item_text);
		ImageView img = (ImageView) view.findViewById(R.id.drag_list_item_image);
		text.setText(sourceList.get(position).get("payMethod"));
		if (animating) {
			if ((position == dragPosition) && !showHidden) {
				((TextView) view.findViewById(R.id.drag_list_item_text))
						.setVisibility(View.INVISIBLE);
				((ImageView) view.findViewById(R.id.drag_list_item_image))
						.setVisibility(View.INVISIBLE);
			}
			// With dragPosition 2, direction 1 and offset 80, rows 3 and later move by -80 px on
			// the y axis, which is upward. With direction 0, rows 0 and 1 move by +80 px instead.
			if (direction != -1) {
				if (direction == 1) {
					if (position > dragPosition) {
						Animation shiftDown = createShiftAnimation(0, -offset);
						view.startAnimation(shiftDown);

					}
				} else if (direction == 0) {
					if (position < dragPosition) {
						Animation shiftUp = createShiftAnimation(0, offset);
						view.startAnimation(shiftUp);
					}
				}
			}
		}
		return view;
	}
}
