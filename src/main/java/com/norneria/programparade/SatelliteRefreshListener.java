/*
 * Pull-to-refresh handler for the satellite list. It rewinds satellite paging to page 1 with the
 * first-page flag set, and since the activity has no satellite load method, it posts the what 600
 * message to the loader thread itself.
 */
package com.norneria.programparade;

import android.os.Message;

import com.norneria.custom.OnRefreshListener;

final class SatelliteRefreshListener implements OnRefreshListener {
    private ProgramParadeActivity activity;

    SatelliteRefreshListener(ProgramParadeActivity activity) {
        this.activity = activity;
    }

    public final void onRefresh() {
        activity.satellitePage = 1;
        activity.satelliteCanLoadMore = false;
        activity.satelliteFirstPage = true;
        Message msg = new Message();
        msg.arg1 = activity.satellitePage; // 下一页
        msg.what = 600;
        activity.loaderHandler.sendMessage(msg);
        activity.satelliteList.resetIfVisible();
    }
}
