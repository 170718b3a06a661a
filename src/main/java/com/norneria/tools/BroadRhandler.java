/*
 * Acts only on the boot-completed broadcast, restoring reminders kept in RemindDao. Flag 0
 * reminders whose time is still ahead are rescheduled, and past ones are re-read and saved with
 * type 1. A second pass reads flag 1 reminders: those more than a day old are deleted, and the
 * rest get their date shifted by TimeUtils.shiftDate with offset 1 and are scheduled again.
 */
package com.norneria.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norneria.database.RemindDao;
import com.norneria.model.ReminderInfo;

import java.util.ArrayList;
import java.util.Date;

//接收提醒广播处理
public class BroadRhandler extends BroadcastReceiver {

	/**
	 * Reassigned for each expired reminder that is rescheduled; only onReceive uses it.
	 */
	private ReminderScheduler notifier;

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.log("lb", "[inside onReceive] ");
		String action = intent.getAction();

		// 开机自启动后，重新启动提醒
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
			DebugLog.log("lb", "BOOT_COMPLETED");
			RemindDao dao = new RemindDao(context);
			// 重新加载提醒任务列表
			ArrayList<ReminderInfo> savedReminders = dao.getRemindsByFlag(0);
			// 遍历设置所有未到时间的提醒
			if (savedReminders != null) {
				for (int i = 0; i < savedReminders.size(); i++) {
					ReminderInfo doingReminder = savedReminders.get(i);
					String remindTime = doingReminder.getDate();
					// 比较提醒时间与当前时间
					if (TimeUtils.timeStrToLong(remindTime, TimeUtils.dateTimeFormat) > System.currentTimeMillis()) {
						// 需要重新设置这些提醒时间
						ReminderScheduler scheduler = new ReminderScheduler(context);
						scheduler.setReminder(doingReminder);
						DebugLog.log("lb", doingReminder.getTitle() + "正在重新设置通知");
					} else {
						// 重新设置提醒flag的状态为1，放入过期
						ReminderInfo expiredReminder = dao.getRemind(doingReminder.getProgramId(), doingReminder.getDate());
						expiredReminder.setType(1);
						dao.saveRemind(expiredReminder);
						dao.closeCursor();
						DebugLog.log("lb", savedReminders.get(i).getTitle() + "提醒过期，已经加入过期列表");
					}
				}
			}

			// 上面处理完之后再读取过期的提醒
			ArrayList<ReminderInfo> oldReminders = dao.getRemindsByFlag(1);
			if (oldReminders != null) {

				for (int i = 0; i < oldReminders.size(); i++) {
					ReminderInfo doingReminder = oldReminders.get(i);
					long oldtime = TimeUtils.timeStrToLong(doingReminder.getDate(), TimeUtils.dateTimeFormat);

					// 大于一天后不再提醒，并移除列表
					if (System.currentTimeMillis() - oldtime > 1000 * 60 * 60 * 24) {
						dao.deleteRemind(doingReminder.getProgramId(), doingReminder.getDate());
						dao.closeCursor();
					} else {
						// 重新设置所有未到一天的提醒事件
						Date date = new Date(TimeUtils.timeStrToLong(doingReminder.getDate(), TimeUtils.dateTimeFormat));
						String newRemindTime = TimeUtils.shiftDate(date, 1,
								TimeUtils.dateTimeFormat);
						DebugLog.log("lb", "一天以后的时间是：" + newRemindTime);
						doingReminder.setDate(newRemindTime);
						notifier = new ReminderScheduler(context);
						notifier.setReminder(doingReminder);
					}

				}
			}
		}
	}
}
