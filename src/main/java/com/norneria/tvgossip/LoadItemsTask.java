/*
 * Requests one page of items for one tab of TVGossipActivity on a worker thread, passing uiHandler
 * and tabIndex with the request; GossipHandler handles tab answers under codes 0 to 3. Beforehand,
 * on the UI thread, onPreExecute decides which loading indicator to show.
 */
package com.norneria.tvgossip;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.norneria.api.ApiRequests;

final class LoadItemsTask extends AsyncTask {
    private TVGossipActivity activity;
    private Context context;
    /**
     * tabIndex is the tab, 0 to 3, that the result belongs to.
     */
    private int tabIndex;
    private int categoryId;
    private int mode;
    private int pageNo;
    
    /**
     * page is 1-based; page 0 would yield a negative offset in doInBackground.
     */
    public LoadItemsTask(TVGossipActivity activity, Context context, int tabIndex, int categoryId, int mode, int page) {
        this.activity = activity;
        this.context = context;
        this.categoryId = categoryId;
        this.tabIndex = tabIndex;
        this.mode = mode;
        this.pageNo = page;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        // Offset is (page - 1) * pageSize, e.g. page 3 with pageSize 10 asks for items 20 to 29.
        ApiRequests.requestGossipyList(this.activity.uiHandler, this.tabIndex, this.categoryId, this.mode,
                (this.pageNo - 1) * this.activity.pageSize, this.activity.pageSize, 0, 0);
        return "";
    }

    @Override
    protected final void onPreExecute() {
        // Before dataLoaded nothing is shown here. Afterwards, loading picks the footer over the
        // full loading indicator.
        if (this.activity.dataLoaded) {
            if (this.activity.loading) {
                this.activity.footerView.setVisibility(View.VISIBLE);
            } else {
                TVGossipActivity.showProgressDialog(this.activity);
            }
        }
        super.onPreExecute();
    }
}
