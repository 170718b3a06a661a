package com.norneria.adapter;

import android.view.View;
import android.widget.ImageView;

import com.norneria.R;
import com.norneria.model.ChannelProgram;
import com.norneria.model.ProgramSchedule;
import com.norneria.model.ReminderInfo;
import com.norneria.tools.AppUtils;
import com.norneria.tools.ReminderScheduler;
import com.norneria.tools.TimeUtils;

/**
 * Toggles a reminder for one search result. The on/off state lives in this listener and starts
 * from the stored reminder.
 */
final class ReminderClickListener implements View.OnClickListener {

	private ImageView reminderIcon;
	private SearchResultAdapter adapter;
	private ProgramSchedule program;
	private ChannelProgram channel;
	private boolean reminderSet;

	public ReminderClickListener(SearchResultAdapter adapter, ProgramSchedule program, ChannelProgram channel, ImageView icon) {
		this.adapter = adapter;
		this.program = program;
		this.channel = channel;
		this.reminderSet = adapter.reminders.hasRemind(channel.getChannelId(), program.getChannel());
		this.reminderIcon = icon;
	}

	@Override
	public void onClick(View view) {
		this.reminderSet = !this.reminderSet;
		if (this.reminderSet) { // 将进行加入提醒列表
			ReminderInfo info = new ReminderInfo();
			long currentTimeMs = System.currentTimeMillis();
			// getChannel() holds the air time string, parsed with dateTimeFormat. Only a program
			// that starts after now gets an alarm.
			long programTimeMs = TimeUtils.timeStrToLong(this.program.getChannel(),TimeUtils.dateTimeFormat);
			// If the program has already started, nothing is saved and reminderSet turns back off.
			if (programTimeMs > currentTimeMs) {
				this.reminderIcon.setBackgroundResource(R.drawable.btn_ytx);
				String msg = "'" + program.getWeekday() + "'即将在'" + channel.getChannelName()+ "'播出!";
				info.setChannelId(this.program.getStartHour());
				info.setTitle(this.program.getWeekday());
				info.setDate(this.program.getChannel());
				info.setAirTime(this.channel.getChannelName());
				info.setProgramId(this.channel.getChannelId());
				info.setRemark(this.channel.getWeek());
				info.setChannel(this.program.getDuration() + "");
				info.setDefaultAdvance();
				info.setType(0);
				new ReminderScheduler(this.adapter.context).setReminder(info);
				this.adapter.reminders.saveRemind(info);
				AppUtils.showToast(this.adapter.context, this.program.getWeekday() + "已经加入提醒列表");
			} else {
				this.reminderSet = false;
				AppUtils.showToast(this.adapter.context, this.program.getWeekday() + "正在" + this.channel.getChannelName() + "电视台播放中，快去观看吧！");
			}
		} else { // 将进行取消提醒操作
			this.reminderIcon.setBackgroundResource(R.drawable.btn_wtx);
			// The saved reminder is deleted using the channel id plus that same air time string as
			// the key, after its alarm is cancelled.
			new ReminderScheduler(this.adapter.context).cancelReminder(this.adapter.reminders.getRemind(this.channel.getChannelId(), this.program.getChannel()));
			this.adapter.reminders.deleteRemind(this.channel.getChannelId(), this.program.getChannel());
			AppUtils.showToast(this.adapter.context, this.program.getWeekday() + "已经取消提醒");
		}
	}
}
