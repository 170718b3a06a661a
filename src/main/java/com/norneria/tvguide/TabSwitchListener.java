/*
 * Keeps the radio buttons in step with the program list pager: page 0 checks specificsRadio and
 * page 1 checks paradeRadio.
 */
package com.norneria.tvguide;

import android.support.v4.view.ViewPager;

/** 节目分类切换监听类 */
final class TabSwitchListener implements ViewPager.OnPageChangeListener {
	private TVGuide_Content_ProgramListActivity activity;

	TabSwitchListener(TVGuide_Content_ProgramListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// Any other page index changes no radio button.
		switch (position) {
		case 0:
			activity.specificsRadio.setChecked(true);
			break;
		case 1:
			activity.paradeRadio.setChecked(true);
			break;
		}
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
