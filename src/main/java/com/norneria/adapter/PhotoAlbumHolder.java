/*
 * Field holder with no behaviour: only the owner is set on construction, and image and label wait
 * for another class to assign them.
 */
package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Image and label views of one PhotoAlbumAdapter row, kept with its owner.
 */
final class PhotoAlbumHolder {
	
	private PhotoAlbumAdapter owner;

	ImageView image;

	TextView label;

	PhotoAlbumHolder(PhotoAlbumAdapter owner) {
		super();
		this.owner = owner;
	}

}
