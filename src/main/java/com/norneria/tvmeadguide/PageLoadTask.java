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
    private int typeId;
    private int what;
    private int page;

    public PageLoadTask(TVmeadGuideActivity activity, Context context, 
    		int typeId, int what, int page) {
        this.activity = activity;
        this.context = context;
        this.typeId = typeId;
        this.what = what;
        this.page = page;
    }

    /**
     * Runs off the UI thread. The start index is (page - 1) * pageSize, so page 2 with pageSize 10
     * starts at 10. The result goes to listHandler with message code what (the list, 1 to 4).
     */
    protected final Object doInBackground(Object[] arg0) {
        ResultSender sender = new ResultSender(activity.listHandler, what);
        sender.send((ApiResult) new JsonApi().getDayScreen(typeId, (page - 1) * activity.pageSize, activity.pageSize));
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
