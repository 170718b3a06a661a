/*
 * Loads one page of a gossip item's content for TVChat_FunnyPics_ContentActivity on a worker
 * thread and posts the ApiResult to the activity's handler under code 1, the page case of
 * ContentHandler.
 */
package com.norneria.tvgossip;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

final class LoadPageTask extends AsyncTask {
    private TVChat_FunnyPics_ContentActivity activity;
    private Context context;
    private int pageNo;
    private int pageSize;
    private int gossipId;

    public LoadPageTask(TVChat_FunnyPics_ContentActivity activity, Context context, int gossipId,
            int page, int pageSize) {
        this.activity = activity;
        this.context = context;
        this.gossipId = gossipId;
        this.pageNo = page;
        this.pageSize = pageSize;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        Handler handler = this.activity.handler;
        ResultSender dispatcher = new ResultSender(handler, 1);
        // Offset is (page - 1) * pageSize; page 2 with pageSize 10 asks from item 10.
        dispatcher.send((ApiResult) new JsonApi().getGossipyDetail(this.gossipId,
                (this.pageNo - 1) * this.pageSize, this.pageSize));
        return "";
    }

    @Override
    protected final void onPreExecute() {
        // loading is true when ContentScrollListener found rows already listed, so later pages
        // show the footer and the first page shows the progress dialog.
        if (this.activity.loading) {
            this.activity.footerView.setVisibility(View.VISIBLE);
        } else {
            TVChat_FunnyPics_ContentActivity.showProgressDialog(this.activity);
        }
        super.onPreExecute();
    }
}
