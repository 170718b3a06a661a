/*
 * Pull-to-refresh handler for the local list, created by PageChangeListener and reaching the
 * activity through it. It resets local paging to page 1 with the first-page flag set, so the reply
 * replaces the rows, and then queues the load.
 */
package com.norneria.programparade;

import com.norneria.custom.OnRefreshListener;

final class NativeRefreshListener implements OnRefreshListener {
    private PageChangeListener pageListener;

    NativeRefreshListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public final void onRefresh() {
        pageListener.activity.nativePage = 1;
        pageListener.activity.nativeFirstPage = true;
        pageListener.activity.nativeCanLoadMore = false;
        pageListener.activity.loadNativePage();
        pageListener.activity.nativeList.resetIfVisible();
    }
}
