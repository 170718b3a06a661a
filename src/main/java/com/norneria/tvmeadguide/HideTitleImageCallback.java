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
	
	/**
	 * When the cover arrives late, it replaces the 《》 topic name that was shown in its place.
	 */
	@Override
	public final void onImageSet(ImageView arg0, Bitmap arg1) {
		arg0.setImageBitmap(arg1);
		programDetail.activity.specificNameView.setVisibility(View.GONE);
	}

}
