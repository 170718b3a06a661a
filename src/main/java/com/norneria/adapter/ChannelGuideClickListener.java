/*
 * Starts WeekTVGuideActivity from the owning ChannelListAdapter's context when a channel row is
 * clicked, passing the channel id, name and title captured at construction as the Cid, ChannelName
 * and ChannelTitle extras; a new Intent is built on every click.
 */
package com.norneria.adapter;

import android.content.Intent;
import android.view.View;

import com.norneria.tvmeadguide.WeekTVGuideActivity;

/**
 *  打开频道一周节目单的点击监听
 */
final class ChannelGuideClickListener implements View.OnClickListener {
	
	private ChannelListAdapter owner;
	
	private int channelId = 0;

	private String channelName;

	private String channelTitle;

	ChannelGuideClickListener(ChannelListAdapter adapter, int channel, String name, String title) {
		owner = adapter;
		channelId = channel;
		channelName = name;
		channelTitle = title;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.context, WeekTVGuideActivity.class);
		intent.putExtra("Cid", channelId);
		intent.putExtra("ChannelName", channelName);
		intent.putExtra("ChannelTitle", channelTitle);
		owner.context.startActivity(intent);
	}
}
