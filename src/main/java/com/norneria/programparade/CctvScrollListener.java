/*
 * Infinite-scroll trigger for the CCTV list. On every scroll it counts the rows below the visible
 * window and queues the next CCTV page when three or fewer remain.
 */
package com.norneria.programparade;

import android.widget.AbsListView;

final class CctvScrollListener implements AbsListView.OnScrollListener {
    private ProgramParadeActivity activity;

    CctvScrollListener(ProgramParadeActivity activity) {
        this.activity = activity;
    }

    public final void onScroll(final AbsListView view, final int firstVisibleItem,
                                        final int visibleItemCount,
                                        final int totalItemCount) {

        // 判断是否滑到最后
        activity.itemsBelowView = totalItemCount - (firstVisibleItem
                + visibleItemCount);
        // Example: with 20 rows, the first visible at 10 and 8 visible, 2 rows remain below, so a
        // load fires. The gate is cleared first so later scroll events queue no duplicates until
        // the result handler reopens it.
        if (activity.itemsBelowView <= 3 && activity.cctvCanLoadMore == true) {
            // 要load更多
            if (!activity.cctvEndReached) {
                activity.cctvCanLoadMore = false;
                activity.loadCctvPage();
            }
        }
    }

    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }
}
