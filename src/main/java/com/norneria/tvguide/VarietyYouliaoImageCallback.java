/*
 * Takes each row image loaded for the youliao list, stores it in the activity's youliaoAdapter
 * under that row's position, and has the list redraw so the row shows it.
 */
package com.norneria.tvguide;

import android.graphics.Bitmap;

import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

/**
 * Caches each loaded row image in youliaoAdapter and redraws the list.
 */
final class VarietyYouliaoImageCallback implements IndexedBitmapCallback {
	private VarietyShowHandler holder;

	VarietyYouliaoImageCallback(VarietyShowHandler holder) {
		this.holder = holder;
	}

	public final void onBitmap(int position, Bitmap bitmap) {
		// A null bitmap is only logged, and the row keeps its current image.
		if (bitmap != null) {
			this.holder.activity.youliaoAdapter.putBitmap(Integer.valueOf(position), bitmap);
			// Every bitmap that arrives redraws all rows, not only its own.
			this.holder.activity.youliaoAdapter
					.notifyDataSetChanged();
		} else {
			DebugLog.log("sk", "图片没加载------->>");
		}
	}
}
