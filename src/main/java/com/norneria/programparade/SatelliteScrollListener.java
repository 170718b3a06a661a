/*
 * Infinite-scroll trigger for the satellite list. When three or fewer rows remain below the
 * visible window, it builds the what 600 page message itself, as the activity has no satellite
 * load method.
 */
package com.norneria.programparade;

import android.os.Message;
import android.widget.AbsListView;

final class SatelliteScrollListener implements AbsListView.OnScrollListener {
    private ProgramParadeActivity activity;

    SatelliteScrollListener(ProgramParadeActivity activity) {
        this.activity = activity;
    }

    public final void onScroll(final AbsListView view, final int firstVisibleItem,
                                        final int visibleItemCount,
                                        final int totalItemCount) {
        // 判断是否滑到最后
        activity.itemsBelowView = totalItemCount - (firstVisibleItem
                + visibleItemCount);
        // Example: with 30 rows, the first visible at 20 and 8 visible, 2 rows remain below, so a
        // load fires. The gate is cleared before posting so repeated scroll events queue no
        // duplicates.
        if (activity.itemsBelowView <= 3 && activity.satelliteCanLoadMore == true) {
            // 要load更多
            if (!activity.satelliteEndReached) {
                activity.satelliteCanLoadMore = false;
                Message msg = new Message();
                msg.arg1 = activity.satellitePage; // 下一页
                msg.what = 600;
                activity.loaderHandler.sendMessage(msg);
            }
        }
    }

    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }
}
