/*
 * Opens ProgramDetailActivity for one program, sending the channel id, name and title fixed at
 * construction plus extras read from the ProgramSchedule.
 */
package com.norneria.adapter;

import android.content.Intent;
import android.view.View;

import com.norneria.model.ProgramSchedule;
import com.norneria.tvmeadguide.ProgramDetailActivity;

final class NextProgramClickListener implements View.OnClickListener {

	private ChannelListAdapter owner;

	private Intent intent;

	private int channelId = 0;

	private String channelName;

	private ProgramSchedule program = null;

	private String channelTitle = null;

	NextProgramClickListener(ChannelListAdapter owner, int channelId,
			String channelName, ProgramSchedule program, String channelTitle) {
		super();
		this.owner = owner;
		// One Intent is built per listener and reused on every click; later clicks overwrite the
		// same keys.
		this.intent = new Intent();
		// The channel values are copied now, so each click reports the same channel even if the
		// adapter's data later changes.
		this.channelId = channelId;
		this.channelName = channelName;
		this.program = program;
		this.channelTitle = channelTitle;
	}

	@Override
	public void onClick(View v) {

		// A null program makes the click do nothing.
		if (program != null) {
			// pid comes from getStartHour, pName from getWeekday and PlayTime from getChannel, the
			// same getters WeekProgramClickListener uses for these keys.
			int pid = program.getStartHour();
			String pName = program.getWeekday();
			String playTime = program.getChannel();

			// These keys and value sources match ProgramClickListener, because
			// ProgramDetailActivity reads this exact set.
			intent.putExtra("pid", pid);
			intent.putExtra("pName", pName);
			intent.putExtra("PlayTime", playTime);
			intent.putExtra("sid", program.getDuration());
			intent.putExtra("Cid", channelId);
			intent.putExtra("ChannelName", channelName);
			intent.putExtra("ChannelTitle", channelTitle);

			intent.setClass(owner.context, ProgramDetailActivity.class);

			owner.context.startActivity(intent);
		}
	}

}
