/*
 * Plain holder: the constructor stores only the owner, and the package-private image and label
 * fields start null until another class assigns them.
 */
package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AlbumHolder {

	ImageView image;

	TextView label;
	
	private AlbumAdapter owner;
	
	/**
	 * Image and label views of one AlbumAdapter row, kept with its owner.
	 */
	AlbumHolder(AlbumAdapter owner) {
		super();
		this.owner = owner;
	}
	
}
