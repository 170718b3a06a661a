package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Image and label views of one PhotoAlbumAdapter row, kept with its owner.
 */
final class ChannelHolder {
	
	private PhotoAlbumAdapter owner;

	ImageView image;

	TextView label;

	ChannelHolder(PhotoAlbumAdapter owner) {
		super();
		this.owner = owner;
	}

}
