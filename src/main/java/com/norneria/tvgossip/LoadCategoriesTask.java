/*
 * Fetches the category list for TVGossipActivity on a worker thread after showing the progress
 * dialog. It hands the ApiResult to the activity's uiHandler under code 4, the code GossipHandler
 * treats as categories.
 */
package com.norneria.tvgossip;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

final class LoadCategoriesTask extends AsyncTask {
    private TVGossipActivity activity;
    private Context context;

    public LoadCategoriesTask(TVGossipActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        Handler handler = this.activity.uiHandler;
        ResultSender dispatcher = new ResultSender(handler, 4);
        dispatcher.send((ApiResult) new JsonApi().getGossipyType());
        // The return value is unused, as the task has no onPostExecute.
        return "";
    }

    @Override
    protected final void onPreExecute() {
        TVGossipActivity.showProgressDialog(this.activity);
        super.onPreExecute();
    }
}
