/*
 * Drives paging and image refresh for the fourth tab's list of TVGossipActivity: near the end of
 * the list it requests the next page, and when scrolling stops it refreshes the visible images.
 */
package com.norneria.tvgossip;

import android.widget.AbsListView;

final class GossipScrollListener implements AbsListView.OnScrollListener {
    private TVGossipActivity activity;

    GossipScrollListener(TVGossipActivity context) {
        this.activity = context;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.remainingItems = totalItemCount - (firstVisibleItem + visibleItemCount);
        // Three or fewer rows left below the view trigger a load. fourthCanLoad is closed here and
        // reopened by GossipHandler's code 3 case.
        if (activity.remainingItems <= 3 && activity.fourthCanLoad && this.activity.fourthScrollEnabled) {
            activity.fourthCanLoad = false;
            if (activity.fourthList.getAdapter() == null || activity.fourthList.getAdapter().getCount() <= 0) {
                activity.loading = false;
            } else {
                activity.loading = true;
            }
            // categoryIds needs at least four entries and bestModes an entry for tab 3 before this
            // fires, or the unboxing fails.
            activity.loadList(3, ((Integer) this.activity.categoryIds.get(3)).intValue(),
                    ((Integer) this.activity.bestModes.get(3)).intValue(), this.activity.fourthPage);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Images load only once scrolling stops, not per frame.
            case SCROLL_STATE_IDLE:
                TVGossipActivity.refreshListImages(this.activity, view, this.activity.fourthAdapter);
                return;
            default:
                return;
        }
    }
}
