/*
 * Puts each loaded bitmap into youliaoAdapter under the id the loader reports, then redraws the
 * youliao list so the row shows it. A null bitmap is only logged.
 */
package com.norneria.star;

import android.graphics.Bitmap;

import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

/**
 * Late row image for the youliao list; position is the item id passed to ImageLoader2, not a list
 * index.
 */
final class YouliaoImageCallback implements IndexedBitmapCallback{
	private StarContentHandler contentHandler;
	YouliaoImageCallback(StarContentHandler contentHandler) {	
		this.contentHandler=contentHandler;
	}
	@Override
	public final void onBitmap(int position, Bitmap bitmap) {
		if (bitmap != null) {
			contentHandler.activity.youliaoAdapter.putBitmap(position, bitmap);
			contentHandler.activity.youliaoAdapter.notifyDataSetChanged();
		} else {
			DebugLog.log("sk", "图片没加载------->>");
		}
	}
}
