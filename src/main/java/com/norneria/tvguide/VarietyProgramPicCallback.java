/*
 * Completes the program picture load for the variety show page. A loaded image goes into the given
 * view with the subject text hidden. A failed load shows the text and the default picture.
 */
package com.norneria.tvguide;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.norneria.R;
import com.norneria.tools.ImageViewCallback;

final class VarietyProgramPicCallback implements ImageViewCallback {
	private VarietyShowHandler holder;

	VarietyProgramPicCallback(VarietyShowHandler holder) {
		this.holder = holder;
	}

	/**
	 * The subject text shows only when there is no image.
	 */
	public final void onImageSet(ImageView view, Bitmap bitmap) {
		if (bitmap != null) {
			this.holder.activity.subjectText.setVisibility(View.GONE);
			view.setImageBitmap(bitmap);
		} else {
			this.holder.activity.subjectText.setVisibility(View.VISIBLE);
			// The fallback image goes to programPic, not to the view passed in.
			this.holder.activity.programPic.setImageResource(R.drawable.pic_mrztbg);
		}
	}
}
