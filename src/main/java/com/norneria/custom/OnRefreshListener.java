/*
 * Callback that PullToRefreshListView.triggerRefresh runs when a refresh is requested.
 */
package com.norneria.custom;

public interface OnRefreshListener {
	public void onRefresh();
}
