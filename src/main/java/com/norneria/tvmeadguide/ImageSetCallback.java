/*
 * Image loader callback that only places the delivered bitmap into the view it is given and
 * changes nothing else on the screen.
 */
package com.norneria.tvmeadguide;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.norneria.tools.ImageViewCallback;

/**
 * @类名 ImageSetCallback.java
 */

final class ImageSetCallback implements ImageViewCallback {

	private final ProgramDetailHandler programDetail;
	
	ImageSetCallback(ProgramDetailHandler programDetail) {
		this.programDetail = programDetail;
	}

	@Override
	public final void onImageSet(ImageView imageView, Bitmap bitmap) {

		imageView.setImageBitmap(bitmap);
	}

}
