/*
 * Pages and refreshes the third tab's list. When scrolling brings the end near, it asks the
 * activity for the next page of tab 2. When scrolling stops, it has the activity refresh pictures
 * for the third adapter.
 */
package com.norneria.tvgossip;

import android.widget.AbsListView;

final class ThirdTabScrollListener implements AbsListView.OnScrollListener {
	private TVGossipActivity activity;

	ThirdTabScrollListener(TVGossipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(
			final AbsListView absListView, final int firstVisibleItem,
				final int visibleItemCount,
				final int totalItemCount) {
		
		// Counts the rows below the visible window: 15 total, 8 first visible and 5 visible leave
		// 2, which triggers a load.
		activity.remainingItems = totalItemCount - (firstVisibleItem + visibleItemCount);

		if (activity.remainingItems <= 3 && activity.thirdCanLoad && activity.thirdScrollEnabled) {
			// The flag is cleared before the request, so later scroll events start no second
			// request while it stays false.
			activity.thirdCanLoad = false;
			if (activity.thirdList.getAdapter() != null
					&& activity.thirdList.getAdapter().getCount() > 0) {
				// loading is true only when the list already holds rows; a missing adapter or an
				// empty list leaves it false.
				activity.loading = true;
			} else {
				activity.loading = false;
			}

			// The category and the mode are both this tab's, key 2, whichever tab is current.
			activity.loadList(2, (Integer) activity.categoryIds.get(2),(Integer) activity.bestModes.get(2), activity.thirdPage);
		}
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			TVGossipActivity.refreshListImages(activity, view, activity.thirdAdapter);
		}
	}
}
