/*
 * Puts a bitmap from the image loader into its view and hides the activity's specificNameView, so
 * the text topic name shown while no cover was available gives way to the image.
 */
package com.norneria.tvmeadguide;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.norneria.tools.ImageViewCallback;

/**
 * @类名 HideTitleImageCallback.java
 */

final class HideTitleImageCallback implements ImageViewCallback {

	private ProgramDetailHandler programDetail;
	
	HideTitleImageCallback(ProgramDetailHandler programDetail) {
		this.programDetail = programDetail;
	}
	
	@Override
	public final void onImageSet(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
		programDetail.activity.specificNameView.setVisibility(View.GONE);
	}

}
