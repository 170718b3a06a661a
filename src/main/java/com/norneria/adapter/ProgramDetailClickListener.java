/*
 * Opens ProgramDetailActivity for a stored reminder, mapping the ReminderInfo getters onto the
 * extras named beside each putExtra call.
 */
package com.norneria.adapter;

import android.content.Intent;
import android.view.View;

import com.norneria.model.ReminderInfo;
import com.norneria.tvmeadguide.ProgramDetailActivity;

/**
 * 节目详情点击监听
 */
final class ProgramDetailClickListener implements View.OnClickListener {
	
	private ReminderAdapter adapter;
	
	private final ReminderInfo program;

	ProgramDetailClickListener(ReminderAdapter adapter, ReminderInfo program) {
		this.adapter = adapter;
		this.program = program;
	}

	@Override
	public final void onClick(View v) {
		// A fresh Intent per click keeps extras from one click out of the next.
		Intent intent = new Intent();
		int pid = program.getChannelId();
		String programName = program.getTitle();
		String playTime = program.getDate();
		String channelName = program.getAirTime();
		String channelTitle = program.getRemark();
		// getChannel must hold a decimal integer; otherwise parseInt throws NumberFormatException
		// and the activity is never started.
		int sid = Integer.parseInt(program.getChannel());
		intent.putExtra("pid", pid);//节目id
		intent.putExtra("pName", programName);//节目名称
		intent.putExtra("PlayTime", playTime);//播出日期、星期
		intent.putExtra("ChannelName", channelName);
		intent.putExtra("ChannelTitle", channelTitle);//频道
		intent.putExtra("sid", sid);//集数id
		intent.putExtra("Cid", program.getProgramId());//频道id
		intent.setClass(adapter.context, ProgramDetailActivity.class);
		adapter.context.startActivity(intent);
	}
}
