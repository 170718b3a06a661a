/*
 * Receives row images from an async loader. A non-null bitmap is cached with
 * reviewAdapter.cacheBitmap under the boxed position, and then the review list redraws.
 */
package com.norneria.tvguide;

import android.graphics.Bitmap;

import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

/**
 * Caches each loaded row image in reviewAdapter and redraws the list.
 */
final class ReviewImageCallback implements IndexedBitmapCallback {
	/**
	 * Read only to reach holder.activity on each callback.
	 */
	private VarietyShowHandler holder;

	ReviewImageCallback(VarietyShowHandler holder) {
		this.holder = holder;
	}

	public final void onBitmap(int position, Bitmap bitmap) {
		// A null bitmap is only logged, and the row keeps its current image.
		if (bitmap != null) {
			this.holder.activity.reviewAdapter.cacheBitmap(Integer.valueOf(position), bitmap);
			this.holder.activity.reviewAdapter
					.notifyDataSetChanged();
		} else {
			DebugLog.log("sk", "图片没加载------->>");
		}
	}
}
