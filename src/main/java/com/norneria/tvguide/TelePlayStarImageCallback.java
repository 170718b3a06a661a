/*
 * Passes async image results to the star gallery. galleryAdapter stores each bitmap under its
 * boxed index, and notifyDataSetChanged then redraws the gallery.
 */
package com.norneria.tvguide;

import android.graphics.Bitmap;

import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

/**
 * Stores a late-loading bitmap under its index in the activity's galleryAdapter and refreshes it.
 * A null bitmap is only logged.
 */
final class TelePlayStarImageCallback implements IndexedBitmapCallback {
	private TelePlayHandler owner;

	TelePlayStarImageCallback(TelePlayHandler msgOwner) {
		this.owner = msgOwner;
	}

	@Override
	public final void onBitmap(int index, Bitmap bitmap) {
		if (bitmap != null) {
			owner.activity.galleryAdapter.putBitmap(Integer.valueOf(index),
					bitmap);
			owner.activity.galleryAdapter.notifyDataSetChanged();
		} else {
			DebugLog.log("sk", "图片没加载------->>");
		}
	}
}
