/*
 * Renders each ChannelGroup item as one day. The day header shows the weekday plus either a date
 * or a today label. Below it comes one row per channel, with the logo or wrapped name on the left
 * and the channel's programs on the right. getView builds the whole tree on every call, inflating
 * a new day layout and new channel and program views. Each program row has a detail click unless
 * its id is 0, a sun or moon icon for its play time, a reminder button shown only for future
 * times, and a reminder icon read from RemindDao.
 */
package com.norneria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneria.R;
import com.norneria.model.ChannelGroup;
import com.norneria.model.ChannelProgram;
import com.norneria.model.ProgramSchedule;
import com.norneria.database.RemindDao;
import com.norneria.tools.ItemListAdapter;
import com.norneria.tools.TimeUtils;
import com.norneria.widget.CustomTextActivity;

import java.util.List;

/**
 * 节目列表View 根据--周<返回搜索节目> 显示
 */
public final class SearchResultAdapter extends ItemListAdapter {
	// 节目提醒
	RemindDao reminders;

	/**
	 * One RemindDao per adapter, queried once for each program row that getView builds.
	 */
	public SearchResultAdapter(Context context) {
		super(context);
		reminders = new RemindDao(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// items comes from ItemListAdapter, and every element must be a ChannelGroup.
		ChannelGroup dayGroup = (ChannelGroup) items.get(position);

		List channels = dayGroup.channels;
		// A new holder and layout on every call; the convertView argument is replaced, so
		// scrolling rebuilds every nested channel and program view.
		SearchDayHolder holder = new SearchDayHolder(SearchResultAdapter.this);

		// 设置view
		convertView = LayoutInflater.from(context).inflate(
				R.layout.adapter_search_result, null);
		holder.date = (TextView) convertView.findViewById(R.id.tvDate);
		holder.today = (TextView) convertView.findViewById(R.id.tvToday);
		holder.weekName = (TextView) convertView
				.findViewById(R.id.tvWeeekName);
		holder.channelsLayout = (LinearLayout) convertView
				.findViewById(R.id.layout_channels);

		// The channel container's own layout params are reused for each channel row added to it.
		LinearLayout.LayoutParams listChannelsParams = (LinearLayout.LayoutParams) holder.channelsLayout
				.getLayoutParams();

		for (int channelIndex = 0; channelIndex < channels.size(); channelIndex++) {
			LinearLayout channelLayout = (LinearLayout) LayoutInflater.from(
					context).inflate(R.layout.search_result_item, null);
			ChannelProgram channel = (ChannelProgram) channels
					.get(channelIndex);

			// *******************************************
			// 设置周视图 --- 左 列表（频道）
			LinearLayout leftLayout = (LinearLayout) channelLayout
					.findViewById(R.id.layout_left);
			// The left container's own params are passed to addView, so the channel view is added
			// with the container's sizing.
			LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) leftLayout
					.getLayoutParams();
			// 创建频道视图
			final View leftView = LayoutInflater.from(context).inflate(
					R.layout.search_result_channel_item, null);

			TextView tvChannelName = (TextView) leftView
					.findViewById(R.id.tvChannelName);
			ImageView ivChannelLogo = (ImageView) leftView
					.findViewById(R.id.ivChannelLogo);

			// ~~~~~~~频道LOGO~~~~~~~~~~~~~~~~~~~~~
			String channelLogoName = channel.getWeek();

			if (channelLogoName != null) {
				// getIdentifier returns 0 when no drawable has the name getWeek gives, so resId >
				// 0 means a bundled logo exists.
				int resId = context.getResources().getIdentifier(
						channelLogoName, "drawable", context.getPackageName());

				if (resId > 0) {
					ivChannelLogo.setVisibility(View.VISIBLE);
					tvChannelName.setVisibility(View.GONE);
					ivChannelLogo.setImageResource(resId);
				} else {
					ivChannelLogo.setVisibility(View.GONE);
					tvChannelName.setVisibility(View.VISIBLE);
					// Names longer than 6 characters are split onto two lines. Example:
					// "ABCDEFGHIJK" (11) becomes "ABCDEF\nGHIJK" (12, kept whole). "ABCDEFGHIJKL"
					// (12) becomes 13 long, gets "..." at index 11 and is cut to
					// "ABCDEF\nGHIJ...".
					String channelNameString = channel.getChannelName();
					int index = channelNameString.length();
					if (index > 6) {
						StringBuffer sb = new StringBuffer(channelNameString);
						sb.insert(6, "\n");
						if (sb.length() > 12) {
							sb.insert(11, "...");
							channelNameString = sb.substring(0, 14);
						} else {
							channelNameString = sb.toString();
						}
					}
					tvChannelName.setText(channelNameString);
				}
			} else {
				ivChannelLogo.setVisibility(View.GONE);
				tvChannelName.setVisibility(View.VISIBLE);
				// This first setText is overwritten by the wrapped name set at the end of this
				// branch.
				tvChannelName.setText(channel.getChannelName());
				String channelNameString = channel.getChannelName();
				int index = channelNameString.length();
				// Same wrapping as the logo-missing branch above: up to 6 characters, a line
				// break, up to 4 more, then "..." for longer names.
				if (index > 6) {
					StringBuffer sb = new StringBuffer(channelNameString);
					sb.insert(6, "\n");
					if (sb.length() > 12) {
						sb.insert(11, "...");
						channelNameString = sb.substring(0, 14);
					} else {
						channelNameString = sb.toString();
					}
				}
				tvChannelName.setText(channelNameString);
			}

			// The whole left cell, not just the logo or name, hands this channel to
			// ChannelDetailListener on click.
			leftLayout.setOnClickListener(new ChannelDetailListener(this,
					channel));

			// 将频道view加到频道列表中
			leftLayout.addView(leftView, leftLayoutParams);

			// *******************************************
			// 设置周视图 --- 右 列表（节目）
			LinearLayout rightLayout = (LinearLayout) channelLayout
					.findViewById(R.id.layout_right);
			// As on the left, the container's own params are reused for every program view added
			// below.
			LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) rightLayout
					.getLayoutParams();

			// An empty program list leaves the right side of this channel row with no program
			// views.
			List programs = channel.getPrograms();

			// 设置节目
			for (int pIndex = 0; pIndex < programs.size(); pIndex++) {
				ProgramSchedule program = (ProgramSchedule) programs
						.get(pIndex);
				final View programView = LayoutInflater.from(context).inflate(
						R.layout.search_result_program_item, null);
				CustomTextActivity tvProgramName = (CustomTextActivity) programView
						.findViewById(R.id.tvProgramName);
				ImageView ivBottom = (ImageView) programView
						.findViewById(R.id.ivBottom);
				ImageView ibReminder = (ImageView) programView
						.findViewById(R.id.cbReminder);
				TextView tvPlayTime = (TextView) programView
						.findViewById(R.id.playTime);

				// 设置节目名称
				tvProgramName.setText(program.getWeekday());
				// 节目id为0时灰色显示，且不能查看节目详细
				if (program.getStartHour() != 0) {
					tvProgramName
							.setTextColor(context.getResources().getColor(
									R.color.WHITE));
					programView.setOnClickListener(new ProgramClickListener(
							this, program, channel));
				} else {
					programView.setOnClickListener(null);
					tvProgramName.setTextColor(context.getResources().getColor(
							R.color.FONT_GRAY));
				}
				// 设置时间图标（白天太阳，夜晚月亮）
				if (TimeUtils.isNightTime(program.getChannel()) == 0) {
					ivBottom.setBackgroundResource(R.drawable.icon_sun);
				} else {
					ivBottom.setBackgroundResource(R.drawable.icon_moon);
				}
				// 当前时间
				long currentTime = System.currentTimeMillis();
				// 设置 闹钟图标
				if (TimeUtils.timeStrToLong(program.getChannel(),
						TimeUtils.dateTimeFormat) > currentTime) {
					ibReminder.setVisibility(View.VISIBLE);
				} else {
					ibReminder.setVisibility(View.GONE);
				}
				// 设置 播放日期
				tvPlayTime.setText(TimeUtils.formatChineseDate(program
						.getChannel()));
				// 是否已设置提醒
				if (reminders.hasRemind(channel.getChannelId(),
						program.getChannel())) {
					ibReminder.setBackgroundResource(R.drawable.btn_ytx);
				} else {
					ibReminder.setBackgroundResource(R.drawable.btn_wtx);
				}

				// The button gets its click listener even when hidden, and the listener receives
				// the button along with the program and channel.
				ibReminder
						.setOnClickListener(new ReminderClickListener(this,
								program, channel, ibReminder));

				// 将节目view加到节目列表中
				rightLayout.addView(programView, rightLayoutParams);
			}
			// --------------------------------------

			// 将频道行view（包括频道和节目）加到列表父视图中
			holder.channelsLayout.addView(channelLayout, listChannelsParams);

		}
		
		// 设置星期几
		holder.weekName.setText(dayGroup.name);
		// When logo is the literal 今天, the date view is hidden and the today view shown. Otherwise
		// logo is set as the date text and the today view keeps its layout default.
		if (dayGroup.logo.equals("今天")) {
			holder.date.setVisibility(View.GONE);
			holder.today.setText("今天");
			holder.today.setVisibility(View.VISIBLE);
		} else {
			holder.date.setText(dayGroup.logo);
		}

		return convertView;
	}

}
