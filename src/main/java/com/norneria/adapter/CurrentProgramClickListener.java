/*
 * Opens ProgramDetailActivity for one program row, copying values from the captured
 * ProgramSchedule together with the channel id, name and title into intent extras. A listener
 * built with a null program does nothing when clicked.
 */
package com.norneria.adapter;

import android.content.Intent;
import android.view.View;

import com.norneria.model.ProgramSchedule;
import com.norneria.tools.DebugLog;
import com.norneria.tvmeadguide.ProgramDetailActivity;

/**
 *  节目点击监听，打开节目详情
 */
final class CurrentProgramClickListener implements View.OnClickListener {
	
	private ChannelListAdapter owner;
	
	private int channelId = 0;

	private ProgramSchedule program = null;

	/**
	 * One Intent is kept per listener and refilled on every click; since each click writes the
	 * same seven keys, values from an earlier click are overwritten rather than mixed with new
	 * ones.
	 */
	private Intent intent = new Intent();

	private String channelTitle;

	private String channelName;

	CurrentProgramClickListener(ChannelListAdapter adapter, int channel, String name, ProgramSchedule program,String title) {
		owner = adapter;
		channelId = channel;
		channelName = name;
		this.program = program;
		channelTitle = title;
	}

	@Override
	public final void onClick(View v) {
		if (program != null) {
			int pid = program.getStartHour();
			String programName = program.getWeekday();
			String playTime = program.getChannel();
			DebugLog.log("sk", "current program pid" + pid);
			intent.putExtra("pid", pid);
			intent.putExtra("pName", programName);
			intent.putExtra("PlayTime", playTime);
			intent.putExtra("sid", program.getDuration());//集数;
			intent.putExtra("Cid", channelId);
			intent.putExtra("ChannelName", channelName);
			intent.putExtra("ChannelTitle", channelTitle);
			intent.setClass(owner.context, ProgramDetailActivity.class);
			owner.context.startActivity(intent);
		}
	}
}
