/*
 * Created by GossipListAdapter.getView for each row and set as the row's tag; the public fields
 * are assigned there directly.
 */
package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GossipRowHolder {
	
	private GossipListAdapter owner;

	public TextView title;

	public TextView topCount;

	public TextView trampleCount;

	public ImageView image;

	/**
	 * Title, up count, down count and image views of one GossipListAdapter row.
	 */
	GossipRowHolder(GossipListAdapter owner) {
		super();
		this.owner = owner;
	}

}
