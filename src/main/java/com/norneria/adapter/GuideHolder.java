package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GuideHolder {

	ImageView image;

	TextView label;
	
	private AlbumAdapter owner;
	
	/**
	 * Image and label views of one AlbumAdapter row, kept with its owner.
	 */
	GuideHolder(AlbumAdapter owner) {
		super();
		this.owner = owner;
	}
	
}
