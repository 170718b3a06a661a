/*
 * Starts ProgramDetailActivity for one program of one channel when its view is clicked, packing
 * seven extras from a ProgramSchedule and its ChannelProgram. The program supplies pid from
 * getStartHour, pName from getWeekday, PlayTime from getChannel and sid from getDuration. The
 * channel supplies Cid, ChannelName and ChannelTitle.
 */
package com.norneria.adapter;

import android.content.Intent;
import android.view.View;

import com.norneria.model.ChannelProgram;
import com.norneria.model.ProgramSchedule;
import com.norneria.tvmeadguide.ProgramDetailActivity;

/**
 * Opens ProgramDetailActivity with the same extra keys that NextProgramClickListener uses, so both
 * entry points fill the detail screen the same way.
 */
final class ProgramClickListener implements View.OnClickListener{
		
		private SearchResultAdapter adapter;
		private ProgramSchedule program;
		private ChannelProgram channel;
		
		public ProgramClickListener(SearchResultAdapter adapter, ProgramSchedule data,ChannelProgram channel) {
			this.adapter = adapter;
			this.program = data;
			this.channel = channel;
		}

		@Override
		public void onClick(View v) {
			Intent intent=new Intent();
			
			intent.putExtra("pid", program.getStartHour());
			intent.putExtra("pName",program.getWeekday());
			intent.putExtra("PlayTime", program.getChannel());
			intent.putExtra("sid",program.getDuration());
			// ChannelTitle carries getWeek, the same value SearchResultAdapter uses as the
			// channel's logo drawable name.
			intent.putExtra("Cid", channel.getChannelId());			 
			intent.putExtra("ChannelName", channel.getChannelName());
			intent.putExtra("ChannelTitle", channel.getWeek());
			// The adapter's context is read at click time, not stored when the listener is built.
			intent.setClass(adapter.context, ProgramDetailActivity.class);
			adapter.context.startActivity(intent);
		}
		

	}
