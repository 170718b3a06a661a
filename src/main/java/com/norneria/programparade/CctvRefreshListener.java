/*
 * Pull-to-refresh handler for the CCTV list. It rewinds CCTV paging to page 1 with the first-page
 * flag set, so the reply replaces the rows instead of appending to them, and queues that load.
 */
package com.norneria.programparade;

import com.norneria.custom.OnRefreshListener;

final class CctvRefreshListener implements OnRefreshListener {
    private ProgramParadeActivity activity;

    CctvRefreshListener(ProgramParadeActivity activity) {
        this.activity = activity;
    }

    public final void onRefresh() {
        activity.cctvPage = 1;
        activity.cctvCanLoadMore = false;
        activity.cctvFirstPage = true;
        activity.loadCctvPage();
        activity.cctvList.resetIfVisible();
    }
}
