/*
 * Toggles a reminder for the upcoming program of a channel row, which is always the entry at index
 * 1 of the row's program list. Turning it on schedules an alarm through ReminderScheduler and
 * saves the ReminderInfo in the adapter's remindDao. Turning it off cancels the alarm for the
 * stored reminder and then deletes it. Both lookups are keyed by channel id and that program's air
 * time string. The on/off state is the holder's reminderOn flag.
 */
package com.norneria.adapter;

import android.view.View;

import com.norneria.R;
import com.norneria.model.ChannelProgram;
import com.norneria.model.ProgramSchedule;
import com.norneria.model.ReminderInfo;
import com.norneria.tools.AppUtils;
import com.norneria.tools.ReminderScheduler;
import com.norneria.tools.TimeUtils;

import java.util.List;

final class DrawerReminderListener implements View.OnClickListener {
	private final ChannelRowHolder holder;
	/**
	 * Needs at least two entries; index 1 is read as the upcoming program, and index 0 is never
	 * used here.
	 */
	private final List programs;
	private final ChannelProgram channel;
	private ChannelListAdapter adapter;

	DrawerReminderListener(ChannelListAdapter adapter, ChannelRowHolder holder,
			List programs, ChannelProgram channel) {
		this.adapter = adapter;
		this.holder = holder;
		this.programs = programs;
		this.channel = channel;
	}

	@Override
	public void onClick(View view) {
		// The flag flips first, and the branch below acts on the new state.
		this.holder.reminderOn = !holder.reminderOn;
		if (this.holder.reminderOn) {
			ReminderInfo info = new ReminderInfo();
			long currentTimeMs = System.currentTimeMillis();
			// getChannel holds the start as a date-time string parsed with dateTimeFormat. Only a
			// start strictly later than now can be reminded.
			long programTimeMs = TimeUtils.timeStrToLong(
					((ProgramSchedule) this.programs.get(1)).getChannel(),
					TimeUtils.dateTimeFormat);
			if (programTimeMs > currentTimeMs) {
				this.holder.reminderButton
						.setBackgroundResource(R.drawable.btn_ytx);
				String msg = "'"
						+ ((ProgramSchedule) this.programs.get(1)).getWeekday()
						+ "'即将在'" + channel.getChannelName() + "'播出!";
				// Fields are filled from differently named getters: startHour goes into channelId,
				// weekday into title, channel name into airTime and channel id into programId.
				// ReminderToggleListener uses the same mapping, so stored records have the same
				// shape.
				info.setChannelId(((ProgramSchedule) this.programs.get(1))
						.getStartHour());
				info.setTitle(((ProgramSchedule) this.programs.get(1))
						.getWeekday());
				info.setDate(((ProgramSchedule) this.programs.get(1))
						.getChannel());
				info.setAirTime(this.channel.getChannelName());
				info.setProgramId(this.channel.getChannelId());
				info.setRemark(this.channel.getWeek());
				info.setChannel(((ProgramSchedule) this.programs.get(1))
						.getDuration() + "");
				info.setDefaultAdvance();
				info.setType(0);
				new ReminderScheduler(this.adapter.context).setReminder(info);
				this.adapter.remindDao.saveRemind(info);
				// Toasts show the next program's name (nextproname), the one being reminded.
				AppUtils.showToast(this.adapter.context,holder.nextProgramText.getText() + "已经加入提醒列表");
			} else {
				// Nothing was saved, so the state turns back off.
				this.holder.reminderOn = false;
				AppUtils.showToast(this.adapter.context,holder.nextProgramText.getText() + "正在" + this.channel.getChannelName() + "电视台播放中，快去观看吧！");
			}
		} else {
			this.holder.reminderButton.setBackgroundResource(R.drawable.btn_wtx);
			// getRemind must run before deleteRemind, or the lookup would search for a record
			// already removed.
			new ReminderScheduler(this.adapter.context).cancelReminder(this.adapter.remindDao.getRemind(
					this.channel.getChannelId(), ((ProgramSchedule) this.programs.get(1)).getChannel()));
			this.adapter.remindDao.deleteRemind(this.channel.getChannelId(), ((ProgramSchedule) this.programs.get(1)).getChannel());
			AppUtils.showToast(this.adapter.context, holder.nextProgramText.getText() + "已经取消提醒");
		}
	}
}
