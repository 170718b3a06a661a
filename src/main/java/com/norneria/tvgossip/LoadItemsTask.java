package com.norneria.tvgossip;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.norneria.api.ApiRequests;

final class LoadItemsTask extends AsyncTask {
    private TVGossipActivity activity;
    private Context context;
    private int categoryId;
    private int listType;
    private int order;
    private int pageNo;
    
    public LoadItemsTask(TVGossipActivity activity, Context context, int list_id, int classify_mode, int localSort, int start) {
        this.activity = activity;
        this.context = context;
        this.listType = classify_mode;
        this.categoryId = list_id;
        this.order = localSort;
        this.pageNo = start;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {
        // Offset is (page - 1) * tabCount, e.g. page 3 with tabCount 10 asks for items 20 to 29.
        ApiRequests.requestGossipyList(this.activity.uiHandler, this.categoryId, this.listType, this.order,
                (this.pageNo - 1) * this.activity.tabCount, this.activity.tabCount, 0, 0);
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
