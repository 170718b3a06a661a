/*
 * Pages in the activity's first list: when three or fewer rows remain below the visible ones it
 * asks the activity for the next page, and when scrolling stops it has the activity recycle that
 * list's images. All four list listeners write the same rowsLeft and loadingMore fields, so these
 * hold what the last scrolled list set.
 */
package com.norneria.tvmeadguide;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * @类名 ListOneScrollListener.java
 */

final class ListOneScrollListener implements OnScrollListener {
	
	private TVmeadGuideActivity activity;
	
	ListOneScrollListener(TVmeadGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// For example, 20 items with the first at 12 and 6 visible leaves 2 remaining, which
		// triggers a load.
		activity.rowsLeft = totalItemCount
				- (firstVisibleItem + visibleItemCount);
		// An empty list gives 0 here as well, so the first page is requested with loadingMore
		// false.
		if ((activity.rowsLeft) <= 3) {

			// canLoadMoreOne admits one request at a time. It is cleared here and set again when
			// the page result arrives, and hasMoreOne turns false once the data runs out.
			if (activity.canLoadMoreOne && activity.hasMoreOne) {

				activity.canLoadMoreOne = false;

				// loadingMore records whether the list already had items when the request was
				// sent.
				if (null != activity.listViewOne.getAdapter()
						&& activity.listViewOne.getAdapter().getCount() > 0) {
					activity.loadingMore = true;
				} else {
					activity.loadingMore = false;
				}
				activity.loadPage(1, 1, activity.pageIndexOne);
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& null != activity.listViewOne.getAdapter()
				&& activity.listViewOne.getAdapter().getCount() > 0) {

			// Only at rest and with rows present, so images are not recycled while the list is
			// still moving.
			activity.recycleImages(view, activity.adapterOne);
		}
	}
}
