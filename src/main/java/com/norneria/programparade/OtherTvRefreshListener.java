/*
 * Pull-to-refresh handler for the other-TV list, created by PageChangeListener and reaching the
 * activity through it. It resets other-TV paging to page 1 with the first-page flag set, so the
 * reply replaces the rows, and then queues the load.
 */
package com.norneria.programparade;

import com.norneria.custom.OnRefreshListener;

final class OtherTvRefreshListener implements OnRefreshListener {
    private PageChangeListener pageListener;

    OtherTvRefreshListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public final void onRefresh() {
        pageListener.activity.otherTvPage = 1;
        pageListener.activity.otherTvFirstPage = true;
        pageListener.activity.otherTvCanLoadMore = false;
        pageListener.activity.loadOtherTvPage();
        pageListener.activity.otherTvList.resetIfVisible();
    }
}
