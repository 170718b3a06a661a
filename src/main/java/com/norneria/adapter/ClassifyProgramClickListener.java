/*
 * Per-row listener made with a fixed list position; on click it reads the record at that position
 * from the adapter and starts ProgramDetailActivity using the adapter's context.
 */
package com.norneria.adapter;

import android.content.Intent;
import android.view.View;

import com.norneria.R;
import com.norneria.model.ScheduleRecord;
import com.norneria.tvmeadguide.ProgramDetailActivity;

/**
 * 节目列表项点击监听，打开节目详情
 */
final class ClassifyProgramClickListener implements View.OnClickListener {

	private int position;

	private ClassifyAdapter adapter;

	public ClassifyProgramClickListener(ClassifyAdapter adapter, int position) {
		this.adapter = adapter;
		// The position is captured here, so if the adapter's data changes before a click, the
		// record read is whatever then sits at that index.
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Only clicks on the view with id stateview open the detail screen; clicks on any other
		// view do nothing.
		if (v.getId() == R.id.stateview) {
			// The clicked record is kept on the adapter as classifyItem, and all the extras below
			// are read from it.
			adapter.classifyItem = (ScheduleRecord) adapter.getItem(position);		
			// A new Intent per click, so no extras carry over from an earlier click.
			Intent intent = new Intent();
			// These extras are what ProgramDetailActivity receives. Each key carries the getter
			// shown beside it, so change keys and values on both sides together.
			intent.putExtra("pid", adapter.classifyItem.getId());
			intent.putExtra("sid", adapter.classifyItem.getOrder());
			intent.putExtra("Cid", adapter.classifyItem.getDuration());	
			intent.putExtra("ChannelName", adapter.classifyItem.getDate());
			intent.putExtra("pName", adapter.classifyItem.getStartTime());
			intent.putExtra("PlayTime", adapter.classifyItem.getNote());
			intent.putExtra("ChannelTitle", adapter.classifyItem.getWeekday());
			intent.setClass(adapter.context, ProgramDetailActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
