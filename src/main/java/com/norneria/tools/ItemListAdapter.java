/*
 * Base adapter over a raw ArrayList of items; subclasses supply views, while the add, clear and
 * set methods change the list and call notifyDataSetChanged so attached views refresh.
 */
package com.norneria.tools;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ItemListAdapter extends BaseAdapter {

	public ArrayList items;

	public Context context;

	public ItemListAdapter(Context context) {
		this.context = context;
	}

	public final ArrayList getItems() {
		return items;
	}

	public final void addItems(ArrayList items) {
		if (this.items == null) {
			// The first add keeps the caller's list object itself, so later additions also land in
			// that list.
			this.items = items;
		} else {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	public final void clearItems() {
		if (this.items != null) {
			this.items.clear();
		}
		notifyDataSetChanged();
	}

	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the count gives null instead of throwing.
		if (position < getCount() && items != null) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
