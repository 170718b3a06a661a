/*
 * Serves a fixed list of prebuilt page views to a ViewPager, using each view itself as the page
 * key.
 */
package com.norneria.tvgossip;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norneria.tools.DebugLog;

import java.util.List;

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

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.views.get(position), 0);
        // The view is inserted at child index 0, and returning that same view lets
        // isViewFromObject match by identity.
        return this.views.get(position);
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        DebugLog.log("lb", "arg0=" + container);
        DebugLog.log("lb", "arg1=" + position);
        DebugLog.log("lb", "arg2=" + object);
        // Removes the view looked up by position, not the passed object; both are the same view
        // because instantiateItem returned it.
        DebugLog.log("lb", "mListViews.get(arg1)=" + this.views.get(position));
        ((ViewPager) container).removeView((View) this.views.get(position));
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
