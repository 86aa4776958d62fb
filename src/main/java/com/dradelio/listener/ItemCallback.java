/*
 * Reports selection or removal of an item identified by an integer id.
 */
package com.dradelio.listener;

public interface ItemCallback {
	public void onItemSelected(int id);
	public void onItemRemoved(int id);
}
