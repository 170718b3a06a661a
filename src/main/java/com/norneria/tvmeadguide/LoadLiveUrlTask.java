/*
 * Sends the live-URL request for the detail activity's channel on an AsyncTask thread.
 */
package com.norneria.tvmeadguide;

import android.os.AsyncTask;

import com.norneria.api.ApiRequests;

final class LoadLiveUrlTask extends AsyncTask {
    private ProgramDetailActivity activity;

    LoadLiveUrlTask(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs off the UI thread. The result reaches the activity through its handler, not through the
     * return value.
     */
    protected final Object doInBackground(Object[] param) {
        // channelCid is read when the task runs, not when it is created.
        ApiRequests.requestLiveUrl(activity.handler, activity.channelCid);
        // Nothing reads this value, since the task has no onPostExecute.
        return "";
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
