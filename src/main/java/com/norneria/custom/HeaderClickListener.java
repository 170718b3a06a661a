package com.norneria.custom;

import android.view.View;

/**
 * A tap on the header starts a refresh unless one is already running. The byte argument is
 * ignored.
 */
final class HeaderClickListener implements View.OnClickListener {
	HeaderClickListener(PullToRefreshListView listview) {
		this(listview, (byte) 0);
	}

	private HeaderClickListener(PullToRefreshListView refreshListView,
			byte byte0) {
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
