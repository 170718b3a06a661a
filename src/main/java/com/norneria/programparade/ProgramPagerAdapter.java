/*
 * Serves a fixed list of page views to the ViewPager. Each page is added to the pager when
 * instantiated and removed when destroyed, and the view itself is the key the pager tracks. The
 * activity supplies four views, so getCount returns 4 there.
 */
package com.norneria.programparade;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.norneria.tools.DebugLog;

import java.util.List;

public final class ProgramPagerAdapter extends android.support.v4.view.PagerAdapter {
    private ProgramParadeActivity activity;
    private List pageViews;

    public ProgramPagerAdapter(ProgramParadeActivity activity, List pageViews) {
        super();
        this.activity = activity;
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(final View container, final int position, final Object object) {
        // These calls only log; the page is removed by the statement that follows.
        DebugLog.log("lb", "arg0=" + container);
        DebugLog.log("lb", "arg1=" + position);
        DebugLog.log("lb", "arg2=" + object);
        DebugLog.log("lb", "mListViews.get(arg1)=" + pageViews.get(position));

        ((ViewPager) container).removeView((View) pageViews.get(position));
    }

    @Override
    public Object instantiateItem(final View container, final int position) {
        ((ViewPager) container).addView((View) pageViews.get(position), 0);

        return pageViews.get(position);
    }
}
