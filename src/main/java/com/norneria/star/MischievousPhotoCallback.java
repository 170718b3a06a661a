/*
 * Sets the bitmap an ImageLoader delivers on the third photo slot that StarContentHandler
 * requested, passing even a null bitmap straight to the view.
 */
package com.norneria.star;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norneria.tools.ImageViewCallback;

final class MischievousPhotoCallback implements ImageViewCallback{
	private StarContentHandler contentHandler;
	MischievousPhotoCallback(StarContentHandler contentHandler) {
		this.contentHandler=contentHandler;
	}
	@Override
	public final void onImageSet(ImageView view, Bitmap image) {
		view.setImageBitmap(image);
	}
}
