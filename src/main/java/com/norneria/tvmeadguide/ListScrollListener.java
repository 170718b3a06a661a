/*
 * Asks for the next schedule page once the week guide list comes to rest at its end, by sending
 * message 1 to the activity's request handler.
 */
package com.norneria.tvmeadguide;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 向下滚动更新数据
 */
final class ListScrollListener implements OnScrollListener {
    private WeekTVGuideActivity activity;

    private boolean atBottom;

    ListScrollListener(WeekTVGuideActivity activity) {
        this.activity = activity;
        atBottom = false;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example 40 first + 10 visible >= 50 total is the bottom; an empty list (0 + 0 >= 0)
        // counts as the bottom too.
        atBottom = firstVisibleItem + visibleItemCount >= totalItemCount;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page is fetched only once scrolling stops at the bottom.
        if (scrollState == SCROLL_STATE_IDLE && atBottom) {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
