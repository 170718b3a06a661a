/*
 * Builds a new Intent on every click, taking program extras from the stored ProgramSchedule and
 * channel extras from the adapter's fields at that moment.
 */
package com.norneria.adapter;

import android.content.Intent;
import android.view.View;

import com.norneria.model.ProgramSchedule;
import com.norneria.tvmeadguide.ProgramDetailActivity;

/**
 * Opens the program detail page. WeekGuideAdapter attaches it only when getStartHour() is
 * non-zero, and that value goes out as "pid".
 */
final class WeekProgramClickListener implements View.OnClickListener {

	private final ProgramSchedule program;
	private WeekGuideAdapter adapter;

	WeekProgramClickListener(WeekGuideAdapter adapter, ProgramSchedule program) {
		this.adapter = adapter;
		this.program = program;
	}

	@Override
	public void onClick(View view) {
		// A fresh Intent each time, unlike NextProgramClickListener, which reuses one.
		Intent intent = new Intent();
		intent.putExtra("pid", this.program.getStartHour());
		intent.putExtra("pName", this.program.getWeekday());
		// getChannel() is the air time string, and the same value keys reminders.
		intent.putExtra("PlayTime", this.program.getChannel());
		intent.putExtra("sid", this.program.getDuration());
		// Read at click time, so changing channelId, channelName or channelTitle on the adapter
		// changes what later clicks send.
		intent.putExtra("Cid", this.adapter.channelId);
		intent.putExtra("ChannelName", this.adapter.channelName);
		intent.putExtra("ChannelTitle", this.adapter.channelTitle);
		intent.setClass(this.adapter.context, ProgramDetailActivity.class);
		this.adapter.context.startActivity(intent);
	}
}
