/*
 * Keeps the star list's paging and head-picture memory in step with scrolling. onScroll asks the
 * activity for the next page once two or fewer rows remain below the window. When scrolling stops,
 * onScrollStateChanged redraws each visible row's picture from StarListAdapter's static bitmap
 * cache and loads any picture that is missing or recycled. It then evicts and recycles cached
 * pictures more than five rows outside the window. Both callbacks read and write the activity's
 * fields directly, so they share its paging state.
 */
package com.norneria.star;

import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norneria.R;
import com.norneria.adapter.StarListAdapter;
import com.norneria.model.NewsItem;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ImageLoader;

import java.util.Map;

/**
 * 图片缓存滚动监听
 */
final class BitmapCacheScrollListener implements AbsListView.OnScrollListener {
	private TVGuide_StarActivity activity;
	private boolean isLoading;

	BitmapCacheScrollListener(TVGuide_StarActivity activity) {
		this.activity = activity;
		isLoading = false;
	}

	@Override
	public final void onScroll(AbsListView absListView, int first, int visibleCount, int totalCount) {
		// Counts the rows still below the window: with 20 items, the first visible at 15 and 4
		// shown, this gives 1 and triggers the next load.
		activity.rowsLeft = (totalCount - (first + visibleCount));

		if (activity.rowsLeft <= 2 && activity.canLoadMore) {
			// Cleared first, so later onScroll calls do nothing until canLoadMore is set again.
			activity.canLoadMore = false;

			// loadingMore records whether this load follows items already shown (true) or starts
			// from an empty list (false).
			if (activity.starList.getAdapter() != null && activity.starList.getAdapter().getCount() > 0) {
				activity.loadingMore = true;
			} else {
				activity.loadingMore = false;
			}

			// The next request starts at the number of items the adapter already holds, so each
			// page continues where the list ends.
			activity.page = activity.starAdapter.getCount();
			activity.loadStarList(activity.page);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// 1：找出当前可见项ID，包括第一可见项的ID和个数
			int first = absListView.getFirstVisiblePosition();// 第一个可见Item
			int last = absListView.getLastVisiblePosition();// 最后可见Item
			int count = absListView.getChildCount();
			final StarListAdapter adapter = activity.starAdapter;
			DebugLog.log("sk", first + ":" + last);
			// 遍历当前窗口所有可视的项
			DebugLog.log("sk", "图片缓冲池中还有" + StarListAdapter.bitmapCache.size() + "张图片");
			for (int i = 0; i < count; i++) {
				final LinearLayout layout = (LinearLayout) absListView.getChildAt(i);
				if (null != layout.getTag()) {
					ImageView view = (ImageView) layout.findViewById(R.id.headPic);
					final Map<Integer, Bitmap> cache = StarListAdapter.bitmapCache;
					// Child views are numbered from the first visible row, so adding first maps
					// each child to its adapter index.
					final int position = i + first;
					if (null != cache) {
						final Bitmap bitmap = cache.get(((NewsItem) adapter.getItems().get(position)).getSequence());
						// A recycled bitmap cannot be drawn, so one left in the cache by an
						// earlier eviction counts as a miss and is reloaded.
						if (null != bitmap && !bitmap.isRecycled()) {
							DebugLog.log("sk", "图片id=" + ((NewsItem) adapter.getItems().get(position)).getSequence() + ",位置="
									+ position + "还没有被回收，重新使用！");
							view.setImageBitmap(bitmap);
						} else {
							DebugLog.log("sk", "图片id=" + ((NewsItem) adapter.getItems().get(position)).getSequence() + ",位置="
									+ position + "已经被回收，重新加载！");
							final String path = ((NewsItem) adapter.getItems().get(position)).getHeadline();
							ImageLoader loader = new ImageLoader(activity);
							Bitmap temp = loader.loadBitmap(view, path, new ImageViewBitmapCallback(activity, adapter,
									position));
							// A non-null result is cached under the item's sequence and the list
							// is redrawn; a null result leaves the row to the callback passed to
							// loadBitmap.
							if (null != temp) {
								StarListAdapter.putBitmap(((NewsItem) adapter.getItems().get(position)).getSequence(), temp);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
			// 5:释放位于之前可见项之前N项的图片，注意：其中包括不存在的项
			// 如果第一个可见项大于5
			int n = first - 5;
			// With first at 8, n is 3, so rows 0 to 2 are released and the five rows just above
			// the window keep their pictures.
			if (n > 0) {
				// 释放之前N项的图片
				for (int i = 0; i < n; i++) {
					// 判断是否需要回收
					if (null != StarListAdapter.bitmapCache) {
						Bitmap bitmap = (Bitmap) StarListAdapter.bitmapCache.get(((NewsItem) adapter.getItems().get(i)).getSequence());
						if (null != bitmap) {
							// 如果此项需要释放，则清空位图数组中此项的值
							StarListAdapter.bitmapCache.remove(((NewsItem) adapter.getItems().get(i)).getSequence());
							// 调用Bitmap的回收方法，标记此图片可以被回收
							bitmap.recycle();
							DebugLog.log("sk", "********" + n + "以前的图片id=" + ((NewsItem) adapter.getItems().get(i)).getSequence()
									+ "，位置=" + i + "已回收******");
						} else {
							DebugLog.log("sk", "图片id=" + ((NewsItem) adapter.getItems().get(i)).getSequence() + "，位置=" + i
									+ "回收失败");
						}

					}
				}
			}
			// 6:释放位于之后可见项后N项的图片，注意：其中包括不存在的项
			int last2 = last + 6;
			// 释放第N项之后的图片
			if (null != StarListAdapter.bitmapCache) {
				// Starts at last + 6: with last at 12, rows 13 to 17 stay cached and rows 18 to
				// the end are released, each removed from the cache before it is recycled.
				for (int i2 = last2; i2 < adapter.getCount(); i2++) {
					final Bitmap bitmap = (Bitmap) StarListAdapter.bitmapCache.get(((NewsItem) adapter.getItems().get(i2)).getSequence());
					if (null != bitmap) {
						StarListAdapter.bitmapCache.remove(((NewsItem) adapter.getItems().get(i2)).getSequence());
						DebugLog.log("sk", "********" + last2 + "位置以后的图片id=" + ((NewsItem) adapter.getItems().get(i2)).getSequence()
								+ "，位置=" + i2 + "正在回收******");
						bitmap.recycle();
					} else {
						DebugLog.log("sk", "图片id为=" + ((NewsItem) adapter.getItems().get(i2)).getSequence() + "回收失败");
					}
				}
			}
			DebugLog.log("sk", "图片缓冲池中还有" + StarListAdapter.bitmapCache.size() + "张图片");
		}
	}
}
