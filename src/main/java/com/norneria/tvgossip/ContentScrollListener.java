/*
 * Starts the next page load for TVChat_FunnyPics_ContentActivity when the list is scrolled near
 * its end, using canLoad as a gate that ContentHandler reopens after each answer.
 */
package com.norneria.tvgossip;

import android.widget.AbsListView;

final class ContentScrollListener implements AbsListView.OnScrollListener {
    private TVChat_FunnyPics_ContentActivity activity;
    private boolean pending;

    ContentScrollListener(TVChat_FunnyPics_ContentActivity a) {
        this.activity = a;
        this.pending = false;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Rows left below the visible window; e.g. 20 total, first 15 and 3 visible leaves 2,
        // which is within the threshold of 3.
        this.activity.remainingItems = totalItemCount - (firstVisibleItem + visibleItemCount);
        if (this.activity.remainingItems <= 3 && this.activity.canLoad && this.activity.scrollEnabled) {
            // Closing the gate first stops further scroll events from starting a second request
            // for the same page.
            this.activity.canLoad = false;
            if (this.activity.contentList.getAdapter() == null || this.activity.contentList.getAdapter().getCount() <= 0) {
                this.activity.loading = false;
            } else {
                this.activity.loading = true;
            }
            // scrollEnabled is false once a failed page past the first signals the end.
            this.activity.loadList(this.activity.itemId,
                    this.activity.startPage, this.activity.pageSize);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
