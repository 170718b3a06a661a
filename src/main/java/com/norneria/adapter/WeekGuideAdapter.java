/*
 * Binds one channel's week program list. Each row comes from a ProgramHolder whose detail is a
 * ProgramSchedule and whose index selects how a program dated today is shown. getView sets the
 * row's click target and name color by whether getStartHour is zero, and picks a sun or moon icon
 * from the air time. It also sets the reminder button's visibility by day and index, a played
 * percentage for index 0, and a program image looked up by name. Reminder state is read from
 * reminderStore on every bind and passed to a fresh ReminderToggleListener.
 */
package com.norneria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.database.RemindDao;
import com.norneria.model.ProgramHolder;
import com.norneria.model.ProgramSchedule;
import com.norneria.tools.DebugLog;
import com.norneria.tools.ItemListAdapter;
import com.norneria.tools.TimeUtils;
import com.norneria.widget.CustomTextActivity;

public final class WeekGuideAdapter extends ItemListAdapter {

	/**
	 * Package-visible so ReminderToggleListener can read channelId, channelName and channelTitle
	 * when it builds a reminder.
	 */
	int channelId;
	String channelName;
	String channelTitle;
	RemindDao reminderStore;

	public WeekGuideAdapter(Context context, int channelId, String channelName, String channelTitle) {
		super(context);
		this.channelId = channelId;
		this.channelName = channelName;
		this.channelTitle = channelTitle;
		// One RemindDao per adapter, shared by every row and its listener.
		this.reminderStore = new RemindDao(context);
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		final ProgramRowHolder holder;
		// Items are read straight from the list as ProgramHolder; any other element type throws
		// ClassCastException here.
		final ProgramHolder entry = (ProgramHolder) this.items.get(position);
		final ProgramSchedule program = entry.detail;
		if (view == null) {
			holder = new ProgramRowHolder(this);
			view = LayoutInflater.from(this.context).inflate(
					R.layout.adaper_tvmeadguide_weekguidelist, null);
			holder.root = view.findViewById(R.id.item_layout_week);
			holder.image = (ImageView) view.findViewById(R.id.ivProgramPic);
			holder.bottomImage = (ImageView) view.findViewById(R.id.ivBottom);
			holder.reminderButton = (ImageButton) view.findViewById(R.id.cbReminder);
			holder.programName = (CustomTextActivity) view.findViewById(R.id.tvProgramName);
			holder.playTime = (TextView) view.findViewById(R.id.playTime);
			view.setTag(holder);
		} else {
			holder = (ProgramRowHolder) view.getTag();
		}
		// Rows whose startHour is 0 get no click listener and gray text. Clearing the listener
		// matters because a reused view may still hold one from another row.
		if (program.getStartHour() != 0) {
			holder.root.setOnClickListener(new WeekProgramClickListener(this, program));
		} else {
			holder.root.setOnClickListener(null);
		}
		holder.programName.setText(program.getWeekday());
		if (program.getStartHour() == 0) {
			holder.programName.setTextColor(this.context.getResources().getColor(R.color.FONT_GRAY));
		} else {
			holder.programName.setTextColor(this.context.getResources().getColor(R.color.WHITE));
		}
		// A result of 0 from isNightTime picks the sun icon; any other value picks the moon.
		if (TimeUtils.isNightTime(program.getChannel()) == 0) {
			holder.bottomImage.setBackgroundResource(R.drawable.icon_sun);
		} else {
			holder.bottomImage.setBackgroundResource(R.drawable.icon_moon);
		}
		holder.playTime.setText(TimeUtils.toHourMinute(program.getChannel()));
		// A result of 1 shows the button and -1 hides it; 0 defers to entry.index. Any other
		// result leaves the visibility the reused view already had.
		if (TimeUtils.compareWithToday(program.getChannel()) == 1) {
			holder.reminderButton.setVisibility(View.VISIBLE);
		} else if (TimeUtils.compareWithToday(program.getChannel()) == -1) {
			holder.reminderButton.setVisibility(View.GONE);
		} else if (TimeUtils.compareWithToday(program.getChannel()) == 0) {
			// Index -1 shows the button. Index 0 hides it and replaces the play time with a played
			// percentage. Index 1 hides it, and other values leave it unchanged.
			switch (entry.index) {
			case -1:
				holder.reminderButton.setVisibility(View.VISIBLE);
				break;
			case 0:
				holder.reminderButton.setVisibility(View.GONE);
				try {
					long playedPercent = 0L;
					long nowTimeMs = System.currentTimeMillis(); // 当前的毫秒数
					long playTimeMs = TimeUtils.timeStrToLong(program.getChannel(), TimeUtils.dateTimeFormat);
					// The next entry's start serves as this program's end; the modulo wraps the
					// last row around to the first. Example: a start of 20:00, next start 21:00
					// and current time 20:15 give 15/60*100 = 25, shown as 已经播出25%.
					String nextPlayTime = ((ProgramHolder) this.items.get((position + 1) % this.items.size())).detail.getChannel();
					long endTimeMs = TimeUtils.timeStrToLong(nextPlayTime, TimeUtils.dateTimeFormat);
					if (nowTimeMs > playTimeMs) {
						// If the end equals the start, the ratio is infinite; Math.round turns
						// that into Long.MAX_VALUE, and the cap below brings it to 100.
						double result = (double) (nowTimeMs - playTimeMs) / (endTimeMs - playTimeMs) * 100;
						DebugLog.log("lb", "已播出:" + result);
						playedPercent = Math.round(result);
						if (playedPercent >= 100) {
							playedPercent = 100;
						}
						DebugLog.log("lb", "已播出百分比:" + playedPercent);
					} else if (nowTimeMs <= playTimeMs) {
						playedPercent = 0;
					} else {
						playedPercent = 100;
					}
					holder.playTime.setText("已经播出" + ((int) playedPercent) + "%");
				} catch (Exception e) {
					holder.playTime.setText("已经播出100%");
				}
				break;
			case 1:
				holder.reminderButton.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		try {
			DebugLog.log("lb", "节目logo为：" + program.getTitle());
			if (program.getTitle() != null) {
				// The title is resolved as a drawable name in this app's package. A result of 0
				// means no such drawable exists, so iconno is used.
				int resId = this.context.getResources().getIdentifier(program.getTitle(), "drawable",	this.context.getPackageName());
				if (resId > 0) {
					holder.image.setImageResource(resId);
				} else {
					holder.image.setImageResource(R.drawable.iconno);
				}
			} else {
				holder.image.setImageResource(R.drawable.iconno);
			}
		} catch (Exception ex) {
			holder.image.setImageResource(R.drawable.iconno);
		}
		// The stored reminder sets the button icon and the toggle state (holder.reminderOn) on
		// every bind.
		holder.reminderOn = this.reminderStore.hasRemind(this.channelId, program.getChannel());
		if (holder.reminderOn) {
			holder.reminderButton.setBackgroundResource(R.drawable.btn_ytx);
		} else {
			holder.reminderButton.setBackgroundResource(R.drawable.btn_wtx);
		}
		// The new listener replaces the one left from the row's previous item, so it captures this
		// bind's holder and program.
		holder.reminderButton.setOnClickListener(new ReminderToggleListener(this, holder, program));
		return view;
	}
}
