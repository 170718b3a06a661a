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
final class ContentRequestTask extends AsyncTask {
    private TVChat_FunnyPics_ContentActivity activity;
    private Context context;
    private String keyword;
    private int type;
    private int categoryId;

    /**
     * category becomes categoryId and classify becomes type; gossipyAction takes them in that order.
     */
    public ContentRequestTask(TVChat_FunnyPics_ContentActivity activity,
            Context context, int category, int classify, String keyword) {
        this.activity = activity;
        this.context = context;
        this.type = classify;
        this.categoryId = category;
        this.keyword = keyword;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        Handler handler = this.activity.handler;
        ResultSender dispatcher = new ResultSender(handler, 2);
        dispatcher.send((ApiResult) new JsonApi().gossipyAction(this.categoryId, this.type, this.keyword));
        // The return value is unused; results go only through the handler.
        return "";
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
