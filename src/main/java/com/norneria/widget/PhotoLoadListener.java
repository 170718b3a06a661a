/*
 * Receives bitmaps from ImageLoader2 by photo index, stores each one in the activity's adapter and
 * redraws it. The save and share buttons follow whichever result arrived last: clickable for a
 * bitmap, unclickable for null.
 */
package com.norneria.widget;

import android.graphics.Bitmap;

import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

final class PhotoLoadListener implements IndexedBitmapCallback {
	private PhotosActivituy activity;

	PhotoLoadListener(PhotosActivituy photosActivity) {
		activity = photosActivity;
	}

	@Override
	public final void onBitmap(int position, Bitmap bitmap) {
		if (bitmap != null) {
			activity.adapter.setBitmap(bitmap, position);
			activity.adapter.notifyDataSetChanged();
			activity.saveButton.setClickable(true);
			activity.shareButton.setClickable(true);
		} else {
			activity.saveButton.setClickable(false);
			activity.shareButton.setClickable(false);
			DebugLog.log("sk", "图片没加载------->>");
		}
	}
}
