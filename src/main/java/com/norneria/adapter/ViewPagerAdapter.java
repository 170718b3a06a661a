/*
 * Serves a fixed list of prebuilt page views to a ViewPager. instantiateItem adds the view at a
 * given position to the container and returns that same view as the page key. destroyItem removes
 * that view, and isViewFromObject matches by identity.
 */
package com.norneria.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {
	private List pages;

	/**
	 * The list is kept by reference, so adding to or removing from it outside changes getCount.
	 */
	public ViewPagerAdapter(List views) {
		this.pages = views;
	}

	@Override
	public final int getCount() {
		return this.pages.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		ViewPager viewPager = (ViewPager) container;
		viewPager.addView((View) this.pages.get(position));
		return this.pages.get(position);
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) this.pages.get(position));
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as its key.
		return view == object;
	}
}
