/*
 * Pages in the activity's fourth list: when three or fewer rows remain below the visible ones it
 * asks the activity for the next page, and when scrolling stops it has the activity recycle that
 * list's images. All four list listeners write the same rowsLeft and loadingMore fields, so these
 * hold what the last scrolled list set.
 */
package com.norneria.tvmeadguide;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * @类名 ListFourScrollListener.java
 */

final class ListFourScrollListener implements OnScrollListener {
	
	private TVmeadGuideActivity activity;
	
	ListFourScrollListener(TVmeadGuideActivity activity) {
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

			// canLoadMoreFour admits one request at a time. It is cleared here and set again when the
			// page result arrives, and hasMoreFour turns false once the data runs out.
			if (activity.canLoadMoreFour && activity.hasMoreFour) {

				activity.canLoadMoreFour = false;

				// loadingMore records whether the list already had items when the request was
				// sent.
				if (null != activity.listViewFour.getAdapter()
						&& activity.listViewFour.getAdapter().getCount() > 0) {
					activity.loadingMore = true;
				} else {
					activity.loadingMore = false;
				}
				activity.loadPage(4, 4, activity.pageIndexFour);
			}
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& null != activity.listViewFour.getAdapter()
				&& activity.listViewFour.getAdapter().getCount() > 0) {

			// Only at rest and with rows present, so images are not recycled while the list is
			// still moving.
			activity.recycleImages(view, activity.adapterFour);
		}
	}
}
