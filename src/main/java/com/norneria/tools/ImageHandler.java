/*
 * Handler that passes each message's Bitmap, together with the ImageView fixed at construction, to
 * an ImageViewCallback.
 */
package com.norneria.tools;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageHandler extends Handler {
	private ImageLoader owner;
	private final ImageViewCallback callback;
	private final ImageView imageView;
	
	ImageHandler(ImageLoader loader, ImageViewCallback callback, ImageView imageView) {
		this.owner = loader;
		this.callback = callback;
		this.imageView = imageView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// msg.what is ignored; obj must hold a Bitmap or null, or the cast throws.
		Bitmap bitmap = (Bitmap)msg.obj;
		callback.onImageSet(imageView, bitmap);
	}
}
