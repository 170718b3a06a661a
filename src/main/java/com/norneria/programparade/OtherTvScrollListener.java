/*
 * Infinite-scroll trigger for the other-TV list, attached when page 2 is selected. It queues the
 * next other-TV page when three or fewer rows remain below the visible window.
 */
package com.norneria.programparade;

import android.widget.AbsListView;

final class OtherTvScrollListener implements AbsListView.OnScrollListener {
    private ProgramParadeActivity activity;

    OtherTvScrollListener(ProgramParadeActivity activity) {
        this.activity = activity;
    }

    public final void onScroll(final AbsListView view, final int firstVisibleItem,
                                        final int visibleItemCount,
                                        final int totalItemCount) {
        // 判断是否滑到最后
        activity.itemsBelowView = totalItemCount - (firstVisibleItem
                + visibleItemCount);
        // Clearing the gate before loading stops further scroll events from queuing duplicate
        // requests. The result handler sets it true again after the reply, and otherTvEndReached
        // blocks loads after a failure.
        if (activity.itemsBelowView <= 3 && activity.otherTvCanLoadMore == true) {
            // 要load更多
            if (!activity.otherTvEndReached) {
                activity.otherTvCanLoadMore = false;
                activity.loadOtherTvPage();
            }
        }
    }

    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }
}
