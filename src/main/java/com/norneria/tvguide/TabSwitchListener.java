package com.norneria.tvguide;

import android.support.v4.view.n;

/** 节目分类切换监听类 */
final class TabSwitchListener implements n {
	private TVGuide_Content_ProgramListActivity activity;

	TabSwitchListener(TVGuide_Content_ProgramListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int position) {
		switch (position) {
		case 0:
			activity.specificsRadio.setChecked(true);
			break;
		case 1:
			activity.paradeRadio.setChecked(true);
			break;
		}
	}
}
