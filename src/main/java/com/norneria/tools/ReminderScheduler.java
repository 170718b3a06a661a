/*
 * Schedules and cancels wake-up alarms for ReminderInfo items. Both go through actionFor, so
 * cancelling with an equal item rebuilds a matching broadcast to ActionBroadCast and removes the
 * alarm.
 */
package com.norneria.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norneria.broadcast.ActionBroadCast;
import com.norneria.model.ReminderInfo;

public final class ReminderScheduler {
	private AlarmManager alarmManager;
	private Context context;
	public ReminderScheduler(Context context) {
		this.context = context;
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}
	
	/** 频道id、播出时间和状态标识一条提醒：设置与取消得到同一个PendingIntent，同一时间的两条提醒各有一个 */
	private PendingIntent actionFor(ReminderInfo remindObj) {
		Intent actionIntent = new Intent(context,ActionBroadCast.class);
		// Extras take no part in PendingIntent matching, so this data URI is what tells reminders
		// apart.
		actionIntent.setData(Uri.parse("remind:" + remindObj.getProgramId() + "/" + remindObj.getDate() + "/" + remindObj.getType()));
		actionIntent.putExtra("remind_obj", remindObj);
		// With flags 0, an existing matching PendingIntent is returned unchanged and keeps the
		// extras it was first made with.
		return PendingIntent.getBroadcast(context, 0, actionIntent, 0);
	}

	public final void setReminder(ReminderInfo remindObj) {
		PendingIntent pendingAction = actionFor(remindObj);
		/**日志*/
		DebugLog.log("lb", 
				"这个提醒的标识是："+remindObj.getProgramId()+"/"+remindObj.getDate()+"/"+remindObj.getType());
		/**设置提醒*/
		alarmManager.set(AlarmManager.RTC_WAKEUP,
				TimeUtils.timeStrToLong(remindObj.getDate(),TimeUtils.dateTimeFormat),
				pendingAction);
	}
	
	public final void cancelReminder(ReminderInfo remindObj) {
		alarmManager.cancel(actionFor(remindObj));
	}
}
