package com.norneria.tvgossip;

import android.widget.AbsListView;

/**
 * Loads the next content page when three or fewer rows remain below the visible window.
 */
final class ContentScrollListener implements AbsListView.OnScrollListener {
    private TVChat_FunnyPics_ContentActivity activity;
    private boolean pending;

    ContentScrollListener(TVChat_FunnyPics_ContentActivity a) {
        this.activity = a;
        this.pending = false;
    }

    @Override
    public final void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
        this.activity.pendingCount = arg3 - (arg1 + arg2);
        if (this.activity.pendingCount <= 3 && this.activity.finished && this.activity.enabled) {
            // Cleared first so scrolling can't start a second request; ContentHandler case 1 sets
            // it true again.
            this.activity.finished = false;
            if (this.activity.contentList.getAdapter() == null || this.activity.contentList.getAdapter().getCount() <= 0) {
                this.activity.loading = false;
            } else {
                this.activity.loading = true;
            }
            // enabled is false once a failed page past the first signals the end.
            this.activity.loadList(this.activity.itemId,
                    this.activity.startPage, this.activity.pageSize);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
