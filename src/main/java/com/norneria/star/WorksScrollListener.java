/*
 * Asks the activity for the next works page when scrolling stops with the last row in view.
 * onScroll records whether the end is visible, and onScrollStateChanged acts on that flag only
 * once the list goes idle.
 */
package com.norneria.star;

import android.widget.AbsListView;

/**
 * Same end-of-list check as YouliaoScrollListener, but loads works. Both listeners share
 * activity.itemCount as the offset.
 */
final class WorksScrollListener implements AbsListView.OnScrollListener {
	private StarContentActivity activity;
	private boolean lastItemVisible;
	WorksScrollListener(StarContentActivity activity) {	
		this.activity=activity;
		lastItemVisible = false;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The flag is recomputed on every scroll callback, so it holds the latest position when
		// the idle event arrives.
		if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
			lastItemVisible = true;
		} else {
			lastItemVisible = false;
		}
	}
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				&& lastItemVisible) {
			activity.loadWorks(activity.itemCount);
			// Advances at once so a second idle event asks for the following page.
			activity.itemCount += activity.pageSize;
		}
	}
}
