/*
 * Pages the TV play's list through ApiRequests.requestGossipyList. Each task fetches pageSize
 * items beginning at position for activity.sid, and the fixed arguments 3, 5, 0 and 0 are passed
 * unchanged.
 */
package com.norneria.tvguide;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiRequests;

/**
 * Shows the dialog, then requests a page starting at position on a background thread. The result
 * arrives through activity.handler, and the returned value is unused.
 */
final class LoadTelePlayYouliaoTask extends AsyncTask {
    private TVGuide_TelePlayActivity activity;
    private Context context;
    /**
     * The start offset of the requested page, fixed when the task is created.
     */
    private int position;

    public LoadTelePlayYouliaoTask(TVGuide_TelePlayActivity activity, Context context, int position) {
        this.activity = activity;
        this.context = context;
        this.position = position;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The page size and sid are read from the activity when the task runs, not when it is
        // created.
        ApiRequests.requestGossipyList(activity.handler, 3, 5, 0, position, activity.pageSize, 0,
            activity.sid);
        return "";
    }

    /**
     * Runs on the UI thread first, so the dialog is up before the request leaves.
     */
    @Override
    protected final void onPreExecute() {
        TVGuide_TelePlayActivity.showProgressDialog(activity);
        super.onPreExecute();
    }
}
