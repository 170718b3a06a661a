package com.norneria.star;

import android.graphics.Bitmap;

import com.norneria.adapter.StarListAdapter;
import com.norneria.tools.DebugLog;
import com.norneria.tools.IndexedBitmapCallback;

/**
 * @desc <b>第一个标签栏下的图片异步加载监听</b>
 */
final class TabOneBitmapListener implements IndexedBitmapCallback {
	private StarListHandler owner;

	TabOneBitmapListener(StarListHandler handler) {
		owner = handler;
	}

	@Override
	public final void onBitmap(int sequence, Bitmap bitmap) {
		// 仅缓存有效的图片
		if (null != bitmap) {
			StarListAdapter.putBitmap(sequence, bitmap);
			// Only starAdapter is refreshed here; the second tab's listener refreshes
			// searchAdapter, though both fill the same static cache.
			owner.activity.starAdapter.notifyDataSetChanged();
		} else {
			DebugLog.log("sk", "图片没加载------->>");
		}
	}
}
