package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class VideoItemHolder {
	
	private FunnyPicsAdapter2 owner;

	public TextView title;

	public TextView time;

	public TextView date;

	public ImageView image;

	/**
	 * Title, time, date and image views of one FunnyPicsAdapter2 row.
	 */
	VideoItemHolder(FunnyPicsAdapter2 owner) {
		super();
		this.owner = owner;
	}

}
