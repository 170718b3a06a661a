/*
 * Receives images from an async loader for the full star list. A non-null bitmap is stored under
 * its sequence number in StarListAdapter's static cache, and then the star list redraws. A null
 * bitmap is only logged.
 */
package com.norneria.star;

import android.graphics.Bitmap;

import com.norneria.adapter.StarListAdapter;
import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

/**
 * @desc <b>全部明星列表的图片异步加载监听</b>
 */
final class StarListBitmapListener implements IndexedBitmapCallback {
	private StarListHandler owner;

	StarListBitmapListener(StarListHandler handler) {
		owner = handler;
	}

	@Override
	public final void onBitmap(int sequence, Bitmap bitmap) {
		// 仅缓存有效的图片
		if (null != bitmap) {
			StarListAdapter.putBitmap(sequence, bitmap);
			// Only starAdapter is refreshed here; the search list's listener refreshes
			// searchAdapter, though both fill the same static cache.
			owner.activity.starAdapter.notifyDataSetChanged();
		} else {
			DebugLog.log("sk", "图片没加载------->>");
		}
	}
}
