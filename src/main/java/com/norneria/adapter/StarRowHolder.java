/*
 * View holder whose fields start null; the constructor sets only the owner, and image, title and
 * intro are assigned elsewhere.
 */
package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class StarRowHolder {
	
	private StarListAdapter owner;

	ImageView image;

	TextView title;

	TextView intro;

	/**
	 * Image, title and intro views of one StarListAdapter row.
	 */
	StarRowHolder(StarListAdapter owner) {
		super();
		this.owner = owner;
	}

}
