/*
 * Receives late images for the TV play's youliao list. The boxed index keys each bitmap in
 * youliaoAdapter, and the refresh afterwards lets the matching row redraw.
 */
package com.norneria.tvguide;

import android.graphics.Bitmap;

import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

/**
 * Stores a late-loading bitmap under its index in the activity's youliaoAdapter and refreshes it.
 * A null bitmap is only logged.
 */
final class TelePlayYouliaoImageCallback implements IndexedBitmapCallback {
		private TelePlayHandler owner;

		TelePlayYouliaoImageCallback(TelePlayHandler msgOwner) {
			this.owner = msgOwner;
		}

		@Override
		public final void onBitmap(int index, Bitmap bitmap) {
			if (bitmap != null) {
				owner.activity.youliaoAdapter.putBitmap(Integer.valueOf(index),
						bitmap);
				owner.activity.youliaoAdapter.notifyDataSetChanged();
			} else {
				DebugLog.log("sk", "图片没加载------->>");
			}
		}
	}
