package com.norneria.tvmeadguide;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

/**
 * 分页请求加载数据
 */
final class PageLoadTask extends AsyncTask {
    private TVmeadGuideActivity activity;
    private Context context;
    private int channelId;
    private int requestType;
    private int page;

    public PageLoadTask(TVmeadGuideActivity activity, Context context, 
    		int channelId, int requestType, int page) {
        this.activity = activity;
        this.context = context;
        this.channelId = channelId;
        this.requestType = requestType;
        this.page = page;
    }

    /**
     * Runs off the UI thread. The start index is (page - 1) * pageSize, so page 2 with pageSize 10
     * starts at 10. The result goes to listHandler tagged with requestType.
     */
    protected final Object doInBackground(Object[] arg0) {
        ResultSender sender = new ResultSender(activity.listHandler, requestType);
        new ApiResult();
        sender.send((ApiResult) new JsonApi().getDayScreen(channelId, (page - 1) * activity.pageSize, activity.pageSize));
        return "";
    }

    /**
     * Runs on the UI thread before the request. When dataLoaded is set, it shows the full dialog
     * if loadingMore is false and otherwise the footer. When dataLoaded is false, nothing is
     * shown.
     */
    protected final void onPreExecute() {
        if (activity.dataLoaded) {
            if (!activity.loadingMore) {
                activity.showProgressDialog();
            } else {
                activity.footerView.setVisibility(View.VISIBLE);
            }
        }
        super.onPreExecute();
    }
}
