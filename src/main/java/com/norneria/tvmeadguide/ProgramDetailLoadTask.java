/*
 * Loads one program's details for ProgramDetailActivity. onPreExecute shows the progress dialog on
 * the UI thread, then doInBackground fetches details for the activity's channelId and seriesNum
 * and sends the result to activity.handler with code 1.
 */
package com.norneria.tvmeadguide;

import android.os.AsyncTask;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

final class ProgramDetailLoadTask extends AsyncTask {
    ProgramDetailActivity activity;

    ProgramDetailLoadTask(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] arg0) {
        ResultSender sender = new ResultSender(activity.handler, 1);
        sender.send((ApiResult) new JsonApi().getProgramDetails(activity.channelId, activity.seriesNum));
        return "";
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        activity.showProgressDialog();
    }
}
