/*
 * Pages and refreshes the first tab's list. When scrolling brings the end near, it asks the
 * activity for the next page of tab 0. When scrolling stops, it has the activity refresh pictures
 * for the first adapter.
 */
package com.norneria.tvgossip;

import android.widget.AbsListView;

final class FirstTabScrollListener implements AbsListView.OnScrollListener {
	private TVGossipActivity activity;

	FirstTabScrollListener(TVGossipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(
			final AbsListView absListView, final int firstVisibleItem,
				final int visibleItemCount,
				final int totalItemCount) {
		
		// Counts the rows below the visible window: 20 total, 14 first visible and 4 visible leave
		// 2, which is within the threshold of 3.
		activity.remainingItems = totalItemCount - (firstVisibleItem + visibleItemCount);
		
		if (activity.remainingItems <= 3 && activity.firstCanLoad && activity.firstScrollEnabled) {
			// The flag is cleared before the request, so later scroll events start no second
			// request while it stays false.
			activity.firstCanLoad = false;
			if (activity.firstList.getAdapter() != null
					&& activity.firstList.getAdapter().getCount() > 0) {
				// loading is true only when the list already holds rows; a missing adapter or an
				// empty list leaves it false.
				activity.loading = true;
			} else {
				activity.loading = false;
			}

			// The category and the mode are both this tab's, key 0, whichever tab is current.
			activity.loadList(0, (Integer) activity.categoryIds.get(0), (Integer) activity.bestModes.get(0), activity.firstPage);
		}
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			TVGossipActivity.refreshListImages(activity, view, activity.firstAdapter);
		}
	}
}
