/*
 * Sends a vote on a gossip item from a background thread. doInBackground calls
 * JsonApi.gossipyAction and passes its ApiResult to a ResultSender bound to the activity's handler
 * with tag 2, so the activity handles it on its own message path. onPreExecute adds nothing beyond
 * the superclass.
 */
package com.norneria.tvgossip;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

/**
 * Submits a vote off the UI thread; the result reaches ContentHandler as what 2.
 */
final class VoteTask extends AsyncTask {
    private TVChat_FunnyPics_ContentActivity activity;
    private Context context;
    private String imsi;
    private int type;
    private int gossipId;

    /**
     * gossipyAction takes gossipId, type (1 top, 2 trample) and imsi in that order.
     */
    public VoteTask(TVChat_FunnyPics_ContentActivity activity,
            Context context, int gossipId, int type, String imsi) {
        this.activity = activity;
        this.context = context;
        this.type = type;
        this.gossipId = gossipId;
        this.imsi = imsi;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        // The handler is read when the task runs, not when it is created, so it must be set on the
        // activity before execute.
        Handler handler = this.activity.handler;
        ResultSender dispatcher = new ResultSender(handler, 2);
        dispatcher.send((ApiResult) new JsonApi().gossipyAction(this.gossipId, this.type, this.imsi));
        // The return value is unused; results go only through the handler.
        return "";
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
