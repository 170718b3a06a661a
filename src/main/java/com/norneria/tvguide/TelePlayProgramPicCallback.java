/*
 * Completes the load of the TV play's program picture. The loader passes the target view and the
 * result. This callback then shows or hides the activity's subjectTextView so that either the
 * loaded picture or the subject text is visible.
 */
package com.norneria.tvguide;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.norneria.R;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageViewCallback;

/**
 * When a program picture loads, it is shown and the subject text is hidden. With no bitmap, the
 * subject text and the default picture are shown.
 */
final class TelePlayProgramPicCallback implements ImageViewCallback {

	/**
	 * Read only to reach owner.activity.
	 */
	private TelePlayHandler owner;

	TelePlayProgramPicCallback(TelePlayHandler handler) {
		owner = handler;
	}

	@Override
	public final void onImageSet(ImageView imageView, Bitmap bitmap) {
		if (bitmap != null) {
			DebugLog.log("sk", "imageLoad--------->> " + "bitmap不等于null");
			owner.activity.subjectTextView.setVisibility(View.GONE);
			imageView.setImageBitmap(bitmap);
		} else {
			DebugLog.log("sk", "imageLoad--------->> " + "bitmap等于null");
			owner.activity.subjectTextView.setVisibility(View.VISIBLE);
			// The fallback picture is set on programPicView rather than the imageView argument, so
			// this callback fits only that view.
			owner.activity.programPicView.setImageResource(R.drawable.pic_mrztbg);
		}
	}
}
