/*
 * Supplies a fixed list of views to a ViewPager, each view serving as its own page key, so the
 * page count is the list size.
 */
package com.norneria.tvmeadguide;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 左右滑动页面的适配器
 */
public final class PageViewAdapter extends android.support.v4.view.PagerAdapter {
    private List pageViews;

    private TVmeadGuideActivity activity;

    public PageViewAdapter(TVmeadGuideActivity activity, List pageViews) {
        this.activity = activity;
        this.pageViews = pageViews;
    }

    @Override
    public final int getCount() {
        return pageViews.size();
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) pageViews.get(position), 0);
        return pageViews.get(position);
    }

    @Override
    public final void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) pageViews.get(position));
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
