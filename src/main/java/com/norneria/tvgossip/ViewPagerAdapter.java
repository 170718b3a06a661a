package com.norneria.tvgossip;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norneria.tools.DebugLog;

import java.util.List;

/**
 * Pages are fixed views taken from a list that is never changed here.
 */
public final class ViewPagerAdapter extends PagerAdapter {
    private TVGossipActivity activity;
    private List views;

    public ViewPagerAdapter(TVGossipActivity context, List list) {
        this.activity = context;
        this.views = list;
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    /**
     * The view itself is the page key, which isViewFromObject compares by identity.
     */
    @Override
    public final Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView((View) this.views.get(arg1), 0);
        return this.views.get(arg1);
    }

    @Override
    public final void destroyItem(View arg0, int arg1, Object arg2) {
        DebugLog.log("lb", "arg0=" + arg0);
        DebugLog.log("lb", "arg1=" + arg1);
        DebugLog.log("lb", "arg2=" + arg2);
        DebugLog.log("lb", "mListViews.get(arg1)=" + this.views.get(arg1));
        ((ViewPager) arg0).removeView((View) this.views.get(arg1));
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
