/*
 * Caches the four views of a category row for reuse by tag.
 */
package com.dradelio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
    TextView nameView;
    TextView memoView;
    TextView countView;
    ImageView iconView;
}
