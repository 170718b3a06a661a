/*
 * Keeps TVmeadGuideActivity's ViewPager and its number indicator in step for the first four pages,
 * and starts a page's first load when it is swiped to. Each case takes loadPage's first argument
 * from pageIdLists when that list has an entry for the page, and otherwise falls back to the page
 * number. It then passes the page number and that page's own index field.
 */
package com.norneria.tvmeadguide;

/**
 * ViewPager滑动，切换数字标示并加载对应页数据
 */
final class PagerPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    private TVmeadGuideActivity activity;

    PagerPageChangeListener(TVmeadGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles positions 0 to 3; any other position does nothing. The indicator shows position + 1.
     * A load starts only when that page's notLoaded flag is set.
     */
    @Override
    public final void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.setIndicator(1);
                if (activity.notLoadedOne) {
                    // Here size() > 0 and, below, size() >= n both mean that index n - 1 exists.
                    if (activity.pageIdLists.size() > 0) {
                        activity.loadPage((Integer) activity.pageIdLists.get(0), 1, activity.pageIndexOne);
                    } else {
                        activity.loadPage(1, 1, activity.pageIndexOne);
                    }
                }
                break;
            case 1:
                activity.setIndicator(2);
                if (activity.notLoadedTwo) {
                    if (activity.pageIdLists.size() >= 2) {
                        activity.loadPage((Integer) activity.pageIdLists.get(1), 2, activity.pageIndexTwo);
                    } else {
                        // Fallback example: on the second page with only one id, the call is
                        // loadPage(2, 2, pageIndexTwo).
                        activity.loadPage(2, 2, activity.pageIndexTwo);
                    }
                }
                break;
            case 2:
                activity.setIndicator(3);
                if (activity.notLoadedThree) {
                    if (activity.pageIdLists.size() >= 3) {
                        activity.loadPage((Integer) activity.pageIdLists.get(2), 3, activity.pageIndexThree);
                    } else {
                        activity.loadPage(3, 3, activity.pageIndexThree);
                    }
                }
                break;
            case 3:
                activity.setIndicator(4);
                if (activity.notLoadedFour) {
                    if (activity.pageIdLists.size() >= 4) {
                        activity.loadPage((Integer) activity.pageIdLists.get(3), 4, activity.pageIndexFour);
                    } else {
                        activity.loadPage(4, 4, activity.pageIndexFour);
                    }
                }
                break;
        }
    }
}
