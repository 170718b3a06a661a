package com.norneria.adapter;

import android.view.View;

import com.norneria.model.ReminderInfo;
import com.norneria.tools.ReminderScheduler;

/**
 * 删除提醒项的点击监听
 */
final class DeleteClickListener implements View.OnClickListener {
	
	private ReminderAdapter adapter;
	
	private final ProgramItemHolder holder;

	private final ReminderInfo program;

	DeleteClickListener(ReminderAdapter adapter, ProgramItemHolder holder, ReminderInfo reminders) {
		this.adapter = adapter;
		this.holder = holder;
		this.program = reminders;
	}

	/**
	 * The row index is read from holder.idText, so that text must be a decimal index or parseInt
	 * throws before anything is deleted.
	 */
	@Override
	public final void onClick(View v) {
		//取出holder中记录的位置
		int position = Integer.parseInt(holder.idText.getText().toString());
		//删除该提醒并取消定时提醒
		adapter.remindDao.deleteRemind(program.getProgramId(), program.getDate());
		// The stored reminder and its scheduled alarm are both removed before the row leaves the
		// list.
		ReminderScheduler alarm = new ReminderScheduler(adapter.context);
		alarm.cancelReminder(program);
		//删除该item并通知界面刷新			
		adapter.items.remove(position);
		// The list is refreshed only after the row is removed from items.
		adapter.notifyDataSetChanged();
	}
}
