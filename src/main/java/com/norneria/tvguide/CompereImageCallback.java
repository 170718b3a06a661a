/*
 * Receives row images from an async loader. Each non-null bitmap goes into compereAdapter under
 * its boxed position, and then the list redraws.
 */
package com.norneria.tvguide;

import android.graphics.Bitmap;

import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

/**
 * Caches each loaded row image in compereAdapter and redraws the list.
 */
final class CompereImageCallback implements IndexedBitmapCallback {
	/**
	 * Read only to reach holder.activity on each callback.
	 */
	private VarietyShowHandler holder;

	CompereImageCallback(VarietyShowHandler holder) {
		this.holder = holder;
	}

	public final void onBitmap(int position, Bitmap bitmap) {
		// A null bitmap is only logged, and the row keeps its current image.
		if (bitmap != null) {
			this.holder.activity.compereAdapter.putBitmap(Integer.valueOf(position), bitmap);
			this.holder.activity.compereAdapter
					.notifyDataSetChanged();
		} else {
			DebugLog.log("sk", "图片没加载------->>");
		}
	}
}
