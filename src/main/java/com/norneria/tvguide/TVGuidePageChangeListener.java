/*
 * Keeps the TV guide activity's tab state in step with its two-page ViewPager. Page 0 makes tab 2
 * current with the channel list, and page 1 makes tab 3 current with the variety list. Each switch
 * repaints both tab buttons. It then either starts a first load from offset 0, when that page's
 * list has no adapter yet, or resumes paging from the adapter's count. Reselecting the current tab
 * changes nothing, and the scroll callbacks are empty.
 */
package com.norneria.tvguide;

import android.support.v4.view.ViewPager;

import com.norneria.R;
import com.norneria.tools.DebugLog;

final class TVGuidePageChangeListener implements ViewPager.OnPageChangeListener {
	
	private TVGuideActivity activity;

	TVGuidePageChangeListener(TVGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int i) {
		switch (i) {
		case 0:// 当前是电视剧
			if (activity.currentTab != 2) {
				activity.currentTab = 2;
				DebugLog.log(activity.logTag,
						"ViewPage中，channelChange现在是电视剧 , 滑动加载电视剧的TVPlayIsOK的值是"
								+ activity.channelFooterRemoved);
				DebugLog.log(activity.logTag,
						"ViewPage中，channelChange现在是电视剧 , 滑动加载综艺的VarietyShowIsOK的值是"
								+ activity.varietyFooterRemoved);
				activity.channelTabButton
						.setBackgroundResource(R.drawable.tab_3greenover);
				activity.varietyTabButton
						.setBackgroundResource(R.drawable.tab_3out);
				// A list with no adapter has never been filled, so the offset is reset and
				// isLoading is cleared before loadPrograms runs. Otherwise the next page starts
				// after the rows already held: 20 loaded items gives offset 20.
				if (activity.channelList.getAdapter() == null) {
					activity.currentOffset = 0;
					activity.isLoading = false;
					activity.loadPrograms(activity.currentTab,
							activity.currentOffset);
				} else {
					activity.currentOffset = activity.channelAdapter.getCount();

				}
			}
			break;
		case 1:// 现在是综艺
			if (activity.currentTab != 3) {
				activity.currentTab = 3;
				DebugLog.log(
						activity.logTag,
						"ViewPage中，channelChange == 3,现在是综艺 , 滑动加载电视剧的TVPlayIsOK的值是"
								+ activity.channelFooterRemoved);
				DebugLog.log(
						activity.logTag,
						"ViewPage中，channelChange == 3,现在是综艺 , 滑动加载综艺的VarietyShowIsOK的值是"
								+ activity.varietyFooterRemoved);
				activity.channelTabButton
						.setBackgroundResource(R.drawable.tab_3out);
				activity.varietyTabButton
						.setBackgroundResource(R.drawable.tab_3greenover);
				if (activity.varietyList.getAdapter() == null) {
					activity.currentOffset = 0;
					activity.isLoading = false;
					activity.loadPrograms(activity.currentTab,
							activity.currentOffset);
				} else {
					activity.currentOffset = activity.varietyAdapter.getCount();

				}
			}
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
