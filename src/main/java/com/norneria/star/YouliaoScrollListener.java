/*
 * On each scroll, records whether the youliao list's last row is in view. When scrolling then
 * settles, it asks the activity for the page starting at itemCount. The flag is set in onScroll
 * and read only in onScrollStateChanged, so a load needs both events in that order.
 */
package com.norneria.star;

import android.widget.AbsListView;

/**
 * Loads the next youliao page when scrolling stops with the last row in view.
 */
final class YouliaoScrollListener implements AbsListView.OnScrollListener {
	private StarContentActivity activity;
	private boolean lastItemVisible;
	YouliaoScrollListener(StarContentActivity activity) {
		this.activity=activity;
		lastItemVisible = false;
	}
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// A list that fits the screen counts as at the end, e.g. 0 + 5 >= 5.
		if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
			lastItemVisible = true;
		} else {
			lastItemVisible = false;
		}
	}
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemVisible) {
			activity.loadYouliao(activity.itemCount);
			// itemCount moves ahead by pageSize at once; the reply later sets it to the real
			// count.
			activity.itemCount+=activity.pageSize;
		}
	}
}
