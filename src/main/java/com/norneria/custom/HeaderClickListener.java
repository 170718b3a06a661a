package com.norneria.custom;

import android.view.View;

/**
 * A tap on the header starts a refresh unless one is already running.
 */
final class HeaderClickListener implements View.OnClickListener {
	HeaderClickListener(PullToRefreshListView refreshListView) {
		listView = refreshListView;
	}

	private PullToRefreshListView listView;

	@Override
	public final void onClick(View v) {
		if (listView.headerState != PullToRefreshListView.REFRESHING) {
			listView.showRefreshing();
			listView.triggerRefresh();
		}
	}

}
