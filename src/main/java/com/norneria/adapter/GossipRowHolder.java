package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GossipRowHolder {
	
	private GossipListAdapter owner;

	public TextView title;

	public TextView time;

	public TextView date;

	public ImageView image;

	/**
	 * Title, time, date and image views of one GossipListAdapter row.
	 */
	GossipRowHolder(GossipListAdapter owner) {
		super();
		this.owner = owner;
	}

}
