/*
 * Opens WeekTVGuideActivity for a reminder's channel, sending its program id, air time and remark
 * as the Cid, ChannelName and ChannelTitle extras, the same keys ChannelGuideClickListener sends.
 */
package com.norneria.adapter;

import android.content.Intent;
import android.view.View;

import com.norneria.model.ReminderInfo;
import com.norneria.tvmeadguide.WeekTVGuideActivity;

/**
 * 打开频道一周节目单的点击监听
 */
final class WeekGuideClickListener implements View.OnClickListener {

	private ReminderAdapter adapter;
	
	private final ReminderInfo program;

	WeekGuideClickListener(ReminderAdapter adapter, ReminderInfo program) {
		this.adapter = adapter;
		this.program = program;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.context,
				WeekTVGuideActivity.class);
		intent.putExtra("Cid", program.getProgramId());
		intent.putExtra("ChannelName", program.getAirTime());
		intent.putExtra("ChannelTitle", program.getRemark());
		adapter.context.startActivity(intent);
	}
}
