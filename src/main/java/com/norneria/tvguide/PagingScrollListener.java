/*
 * Loads the next page into the tele-play activity when scrolling stops at the bottom of the list.
 * onScroll records whether the last row is visible, and onScrollStateChanged acts on that flag
 * once the list goes idle.
 */
package com.norneria.tvguide;

import android.widget.AbsListView;

final class PagingScrollListener implements AbsListView.OnScrollListener {
	private TVGuide_TelePlayActivity activity;
	private boolean atEnd;

	PagingScrollListener(TVGuide_TelePlayActivity activity) {
		this.activity = activity;
		this.atEnd = false;
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Also true for an empty list, since 0 + 0 >= 0.
		this.atEnd = (firstVisibleItem + visibleItemCount >= totalItemCount);
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				&& (this.atEnd == true)) {
			// Loads from the current offset, then advances it: with youliaoPage 0 and pageSize 10,
			// this call loads offset 0 and the next stop at the end loads offset 10.
			TVGuide_TelePlayActivity.loadYouliaoOf(this.activity,
					this.activity.youliaoPage);
			this.activity.youliaoPage += this.activity.pageSize;
		}
	}
}
