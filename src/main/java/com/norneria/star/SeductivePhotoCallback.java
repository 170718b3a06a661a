/*
 * Sets the bitmap an ImageLoader delivers on the fourth photo slot that StarContentHandler
 * requested, passing even a null bitmap straight to the view.
 */
package com.norneria.star;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norneria.tools.ImageViewCallback;

final class SeductivePhotoCallback implements ImageViewCallback{
	private StarContentHandler contentHandler;
	SeductivePhotoCallback(StarContentHandler contentHandler) {
		this.contentHandler=contentHandler;
	}
	@Override
	public final void onImageSet(ImageView view, Bitmap image) {
		view.setImageBitmap(image);
	}
}
