/*
 * Pairs the description text and picture of one FunnyPicsAdapter row with the adapter that created
 * it.
 */
package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FunnyPicHolder {

	private FunnyPicsAdapter owner;
	
	public TextView describe;

	public ImageView pic;

	FunnyPicHolder(FunnyPicsAdapter owner) {
		super();
		this.owner = owner;
	}

}
