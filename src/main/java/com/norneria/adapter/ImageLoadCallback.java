/*
 * Receives a loaded bitmap, puts it into the given ImageView and hides the holder's text label, so
 * once an image arrives only the image shows.
 */
package com.norneria.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.norneria.tools.ImageViewCallback;

final class ImageLoadCallback implements ImageViewCallback {

	private SearchSpecificAdapter adapter;

	private final ImageTextHolder holder;

	ImageLoadCallback(SearchSpecificAdapter adapter, ImageTextHolder holder) {
		super();
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onImageSet(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		holder.label.setVisibility(View.GONE);
	}
}
