/*
 * Passes async image results to the variety show's photo list. photoAdapter keeps each bitmap by
 * the loader's index, and the refresh lets rows bound to that index pick it up on the next redraw.
 */
package com.norneria.tvguide;

import android.graphics.Bitmap;

import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

/**
 * Stores each photo bitmap under its index as it finishes loading, then redraws the photo list. A
 * null bitmap is only logged.
 */
final class VarietyPhotoImageCallback implements IndexedBitmapCallback {

	private TVGuide_VarietyShowActivity activity;

	VarietyPhotoImageCallback(TVGuide_VarietyShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBitmap(int index, Bitmap bitmap) {
		if (bitmap != null) {
			this.activity.photoAdapter.putBitmap(index, bitmap);
			// notifyDataSetChanged方法主要用来通知视图数据发生了更改，视图重绘自身
			this.activity.photoAdapter.notifyDataSetChanged();
		} else {
			DebugLog.log("sk", "图片没加载------->>");
		}
	}
}
