package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ChannelRowHolder {
	
	private StarListAdapter owner;

	ImageView image;

	TextView title;

	TextView time;

	/**
	 * Image, title and time views of one StarListAdapter row.
	 */
	ChannelRowHolder(StarListAdapter owner) {
		super();
		this.owner = owner;
	}

}
