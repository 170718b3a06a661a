/*
 * Pages the variety show's youliao list. Scrolling records whether the last row is in view. When
 * scrolling stops there, loadYouliao is called at youliaoCount and the count is advanced by
 * pageSize.
 */
package com.norneria.tvguide;

import android.widget.AbsListView;

final class VarietyShowScrollListener implements AbsListView.OnScrollListener {
	private TVGuide_VarietyShowActivity activity;
	private boolean atBottom;

	VarietyShowScrollListener(TVGuide_VarietyShowActivity activity) {
		this.activity = activity;
		this.atBottom = false;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With 5 of 20 rows visible starting at row 15, 15 + 5 >= 20 marks the bottom.
		this.atBottom = firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && this.atBottom) {
			activity.loadYouliao(activity.youliaoCount);
			this.activity.youliaoCount = (activity.youliaoCount + activity.pageSize);
		}
	}
}
