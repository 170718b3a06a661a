/*
 * Receives each loaded search-result image with its sequence number, stores it in
 * StarListAdapter's shared cache and redraws the activity's searchAdapter; null images are only
 * logged.
 */
package com.norneria.star;

import android.graphics.Bitmap;

import com.norneria.adapter.StarListAdapter;
import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

/**
 * @desc <b>搜索结果列表的图片异步加载监听</b>
 */
final class SearchListBitmapListener implements IndexedBitmapCallback {
	private StarListHandler owner;

	SearchListBitmapListener(StarListHandler handler) {
		owner = handler;
	}

	@Override
	public final void onBitmap(int sequence, Bitmap bitmap) {
		// 仅缓存有效的图片
		if (null != bitmap) {
			// owner.activity.searchAdapter must be set before any image arrives, since it is
			// refreshed right after the put.
			StarListAdapter.putBitmap(sequence, bitmap);
			// Refreshes searchAdapter, not starAdapter; the bitmap still goes into the shared
			// static StarListAdapter cache keyed by sequence.
			owner.activity.searchAdapter.notifyDataSetChanged();
		} else {
			DebugLog.log("sk", "图片没加载------->>");
		}
	}
}
