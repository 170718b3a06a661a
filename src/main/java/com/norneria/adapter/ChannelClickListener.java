/*
 * Opens the week guide for one classified row. A click on the row's conview reads the
 * ScheduleRecord at the stored position, records it in the adapter's classifyItem, and passes
 * three of its values as extras to WeekTVGuideActivity through the adapter's context.
 */
package com.norneria.adapter;

import android.content.Intent;
import android.view.View;

import com.norneria.R;
import com.norneria.model.ScheduleRecord;
import com.norneria.tvmeadguide.WeekTVGuideActivity;

final class ChannelClickListener implements View.OnClickListener {

	private int position;
	private ClassifyAdapter adapter;

	public ChannelClickListener(ClassifyAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Clicks from any other view id do nothing.
		if (view.getId() == R.id.conview) {
			this.adapter.classifyItem = (ScheduleRecord) this.adapter.getItem(this.position);
			Intent intent = new Intent();
			// The keys Cid, ChannelName and ChannelTitle match those set by ChannelDetailListener,
			// so both lists launch WeekTVGuideActivity the same way.
			intent.putExtra("Cid", this.adapter.classifyItem.getDuration());
			intent.putExtra("ChannelName", this.adapter.classifyItem.getDate());
			intent.putExtra("ChannelTitle", this.adapter.classifyItem.getWeekday());
			intent.setClass(this.adapter.context, WeekTVGuideActivity.class);
			this.adapter.context.startActivity(intent);
		}
	}
}
