/*
 * Launches WeekTVGuideActivity for one search-result channel, passing its id, name and week value
 * under the keys Cid, ChannelName and ChannelTitle.
 */
package com.norneria.adapter;

import android.content.Intent;
import android.view.View;

import com.norneria.model.ChannelProgram;
import com.norneria.tvmeadguide.WeekTVGuideActivity;

final class ChannelDetailListener implements View.OnClickListener {
	private ChannelProgram channel;

	private SearchResultAdapter adapter;

	public ChannelDetailListener(SearchResultAdapter adapter, ChannelProgram channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public void onClick(View view) {
		// The target class is given in the constructor here, while ChannelClickListener uses
		// setClass; both give the same explicit intent.
		Intent intent = new Intent(this.adapter.context, WeekTVGuideActivity.class);
		intent.putExtra("Cid", this.channel.getChannelId());
		intent.putExtra("ChannelName", this.channel.getChannelName());
		intent.putExtra("ChannelTitle", this.channel.getWeek());
		this.adapter.context.startActivity(intent);
	}
}
