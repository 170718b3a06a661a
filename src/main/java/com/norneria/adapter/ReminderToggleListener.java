/*
 * Handles the reminder button of a week-guide row. Turning it on requires a start time still in
 * the future. It then builds a ReminderInfo from the program and the adapter's channelId,
 * channelName and channelTitle, schedules it with ReminderScheduler and saves it in reminderStore.
 * Turning it off looks up the stored reminder by channel id and air time, cancels its alarm, and
 * then deletes it.
 */
package com.norneria.adapter;

import android.view.View;

import com.norneria.R;
import com.norneria.model.ProgramSchedule;
import com.norneria.model.ReminderInfo;
import com.norneria.tools.AppUtils;
import com.norneria.tools.ReminderScheduler;
import com.norneria.tools.TimeUtils;

/**
 * Toggles the reminder for one week-guide row. The state is holder.reminderOn, which
 * WeekGuideAdapter sets from the stored reminder on every bind.
 */
final class ReminderToggleListener implements View.OnClickListener {

	/**
	 * WeekGuideAdapter sets a new listener on every bind, so holder and program always belong to
	 * the row as it is currently shown.
	 */
	private final ProgramRowHolder holder;
	private final ProgramSchedule program;

	private WeekGuideAdapter adapter;

	ReminderToggleListener(WeekGuideAdapter adapter, ProgramRowHolder holder, ProgramSchedule program) {
		this.adapter = adapter;
		this.holder = holder;
		this.program = program;
	}

	@Override
	public void onClick(View view) {
		// The flag flips before the time check; a program that has started saves nothing and
		// turns it back off.
		this.holder.reminderOn = !this.holder.reminderOn;
		if (this.holder.reminderOn) { // 将进行加入提醒列表
			ReminderInfo info = new ReminderInfo();
			long currentTimeMs = System.currentTimeMillis();
			// The check is strictly greater, so a program starting at the current millisecond
			// counts as started.
			long programTimeMs = TimeUtils.timeStrToLong(this.program.getChannel(),TimeUtils.dateTimeFormat);
			if (programTimeMs > currentTimeMs) { // 该节目还未播出，故可以置闹钟
				this.holder.reminderButton.setBackgroundResource(R.drawable.btn_ytx);
				String msg = "'" + program.getWeekday() + "'即将在'"+ adapter.channelName + "'播出!";
				// Same field mapping as DrawerReminderListener: startHour becomes channelId,
				// weekday becomes title, and channel name becomes airTime.
				info.setChannelId(this.program.getStartHour());
				info.setTitle(this.program.getWeekday());
				info.setDate(this.program.getChannel());
				info.setAirTime(adapter.channelName);
				info.setProgramId(adapter.channelId);
				info.setRemark(adapter.channelTitle);
				info.setChannel(this.program.getDuration() + "");
				info.setDefaultAdvance();
				info.setType(0);
				new ReminderScheduler(adapter.context).setReminder(info);
				this.adapter.reminderStore.saveRemind(info);
				AppUtils.showToast(this.adapter.context, this.program.getWeekday() + "已经加入提醒列表");
			} else {
				this.holder.reminderOn = false;
				AppUtils.showToast(this.adapter.context, this.program.getWeekday() + "正在" + adapter.channelName + "电视台播放中，快去观看吧！");
			}
		} else { // 将进行取消提醒操作
			this.holder.reminderButton.setBackgroundResource(R.drawable.btn_wtx);
			// The reminder is fetched before deleteRemind; reversing the two calls would look up a
			// record already removed.
			new ReminderScheduler(adapter.context).cancelReminder(this.adapter.reminderStore.getRemind(adapter.channelId, this.program.getChannel()));
			this.adapter.reminderStore.deleteRemind(adapter.channelId,this.program.getChannel());
			AppUtils.showToast(this.adapter.context, this.program.getWeekday() + "已经取消提醒");
		}
	}
}
