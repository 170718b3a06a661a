/*
 * Receives the bitmap an ImageLoader fetched for the second photo slot in StarContentHandler and
 * sets it on that view. A null bitmap is only logged, and the view keeps what it showed.
 */
package com.norneria.star;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageViewCallback;

final class ContrastPhotoCallback implements ImageViewCallback{
	private StarContentHandler contentHandler;
	ContrastPhotoCallback(StarContentHandler contentHandler) {
		this.contentHandler=contentHandler;
	}
	@Override
	public final void onImageSet(ImageView view, Bitmap image) {
		if (image != null) {
			view.setImageBitmap(image);
		} else {
			DebugLog.log("sk", "图片没加载------->>");
		}
	}
}
