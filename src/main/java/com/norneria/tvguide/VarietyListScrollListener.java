/*
 * Pages the variety list of TVGuideActivity and keeps its images in check. Each onScroll writes
 * rowsBelow to the activity. When three or fewer rows remain, readyForNextPage is set and
 * varietyFooterRemoved is false, it asks loadPrograms for the current tab at currentOffset. When
 * scrolling stops, the visible rows and the current tab's adapter go to manageImageCache. The
 * flags and offset are activity fields that ChannelListScrollListener also changes.
 */
package com.norneria.tvguide;

import android.widget.AbsListView;

import com.norneria.tools.DebugLog;

/**
 * Loads the next page of the variety list when scrolling comes within three rows of the end.
 */
final class VarietyListScrollListener implements AbsListView.OnScrollListener {
	private TVGuideActivity activity;

	VarietyListScrollListener(TVGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// 判断剩余可见的Item个数
		this.activity.rowsBelow = (totalItemCount - (firstVisibleItem + visibleItemCount));

		// rowsBelow holds the rows left below the view: 20 total, first 12, 6 visible gives 2.
		// No load starts once the footer has been taken off at the end of the list.
		if ((this.activity.rowsBelow <= 3) && (this.activity.readyForNextPage) && (!this.activity.varietyFooterRemoved)) {
			// readyForNextPage is cleared first so that repeated onScroll calls do not request the same
			// page twice.
			this.activity.readyForNextPage = false;
			DebugLog.log("sk", "<------------surplusItem==2--------------------->");

			// With no adapter or no rows yet, loadingNextPage is false.
			// LoadGuideListTask.onPreExecute reads this flag to show the full dialog instead of
			// the footer.
			if ((this.activity.varietyList.getAdapter() == null)
				|| (this.activity.varietyList.getAdapter().getCount() <= 0)) {
				this.activity.loadingNextPage = false;
			} else {
				this.activity.loadingNextPage = true;
			}

			this.activity.loadPrograms(this.activity.currentTab, this.activity.currentOffset);
			// The offset advances after each request, so successive loads ask for consecutive
			// pages.
			this.activity.currentOffset += this.activity.pageSize;
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollStatus) {
		if (scrollStatus == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if (this.activity.currentTab == 2) {
				if (this.activity.channelAdapter != null) {
					TVGuideActivity.manageImageCache(this.activity, view,
							this.activity.channelAdapter);
				}
			} else if ((this.activity.currentTab == 3) && (this.activity.varietyAdapter != null))
				TVGuideActivity.manageImageCache(this.activity, view,
						this.activity.varietyAdapter);
		}
	}
}
