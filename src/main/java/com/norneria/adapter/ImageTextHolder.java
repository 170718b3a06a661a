/*
 * Pairs a text label with an image view for one row; ImageLoadCallback hides the label once a
 * bitmap is set.
 */
package com.norneria.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageTextHolder {

	public TextView label;
	public ImageView image;
	
}
