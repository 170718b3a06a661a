/*
 * Reacts to page changes in TVGossipActivity's ViewPager. Each case moves the indicator and
 * records currentTab. Only while that tab's ready flag is set does it request the tab's current
 * page in mode 1 and record mode 1 in bestModes. GossipHandler clears the flag after a successful
 * page, so returning to a filled tab does not reload it, while the best buttons are updated on
 * every selection.
 */
package com.norneria.tvgossip;

final class PageSelectedListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    private TVGossipActivity activity;

    PageSelectedListener(TVGossipActivity activity) {
        this.activity = activity;
    }

    /**
     * position is the tab index 0 to 3; setIndicator takes it 1-based.
     */
    @Override
    public final void onPageSelected(int position) {
        switch (position) {
            case 0:
                this.activity.setIndicator(1);
                this.activity.currentTab = 0;
                // With no categories yet, the fallback category id is 1; otherwise the first
                // category id is used.
                if (this.activity.firstReady) {
                    if (this.activity.categoryIds.size() > 0) {
                        this.activity.loadList(0, ((Integer) this.activity.categoryIds.get(this.activity.currentTab))
                                .intValue(), 1, this.activity.firstPage);
                    } else {
                        this.activity.loadList(0, 1, 1, this.activity.firstPage);
                    }
                    // bestModes is written after loadList, so the request passes mode 1 directly
                    // and does not read the map.
                    this.activity.bestModes.put(this.activity.currentTab, Integer.valueOf(1));
                }
                // Runs whether or not a load started.
                TVGossipActivity.updateBestButtons(this.activity, 0);
                break;
            case 1:
                this.activity.setIndicator(2);
                this.activity.currentTab = 1;
                if (this.activity.secondReady) {
                    // The fallback id is the tab number plus one when categoryIds is too short;
                    // e.g. tab 1 with one entry asks for category 2.
                    if (this.activity.categoryIds.size() >= 2) {
                        this.activity.loadList(1, ((Integer) this.activity.categoryIds.get(this.activity.currentTab))
                                .intValue(), 1, this.activity.secondPage);
                    } else {
                        this.activity.loadList(1, 2, 1, this.activity.secondPage);
                    }
                    this.activity.bestModes.put(this.activity.currentTab, Integer.valueOf(1));
                }
                TVGossipActivity.updateBestButtons(this.activity, 1);
                break;
            case 2:
                this.activity.setIndicator(3);
                this.activity.currentTab = 2;
                if (this.activity.thirdReady) {
                    if (this.activity.categoryIds.size() >= 3) {
                        this.activity.loadList(2, ((Integer) this.activity.categoryIds.get(this.activity.currentTab))
                                .intValue(), 1, this.activity.thirdPage);
                    } else {
                        this.activity.loadList(2, 3, 1, this.activity.thirdPage);
                    }
                    this.activity.bestModes.put(this.activity.currentTab, Integer.valueOf(1));
                }
                TVGossipActivity.updateBestButtons(this.activity, 2);
                break;
            case 3:
                this.activity.setIndicator(4);
                this.activity.currentTab = 3;
                if (this.activity.fourthReady) {
                    if (this.activity.categoryIds.size() >= 4) {
                        this.activity.loadList(3, ((Integer) this.activity.categoryIds.get(this.activity.currentTab))
                                .intValue(), 1, this.activity.fourthPage);
                    } else {
                        this.activity.loadList(3, 4, 1, this.activity.fourthPage);
                    }
                    // Writing tab 3's bestModes entry here gives GossipScrollListener the mode it
                    // reads for this tab.
                    this.activity.bestModes.put(this.activity.currentTab, Integer.valueOf(1));
                }
                TVGossipActivity.updateBestButtons(this.activity, 3);
                break;
        }
    }
}
