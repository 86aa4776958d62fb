/*
 * Row click callback; the adapters' row listeners pass the clicked view and a null id.
 */
package com.dradelio.view.dialog;

import android.view.View;

/** 列表条目点击。 */
public interface ItemClickListener {
	void onItemClick(View view, String id);
}
