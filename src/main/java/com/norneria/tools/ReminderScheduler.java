package com.norneria.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norneria.broadcast.ActionBroadCast;
import com.norneria.model.ReminderInfo;

public final class ReminderScheduler {
	private AlarmManager alarmManager;
	private Context context;
	public ReminderScheduler(Context context) {
		this.context = context;
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}
	
	public final void setReminder(ReminderInfo remindObj) {
		Intent actionIntent = new Intent(context,ActionBroadCast.class);
		actionIntent.putExtra("remind_obj", remindObj);
		PendingIntent pendingAction = PendingIntent.getBroadcast(context,(int) System.currentTimeMillis(), actionIntent,
				0);
		/**日志*/
		DebugLog.log("lb", 
				"这个提醒的请求码是："+TimeUtils.timeStrToLong(remindObj.getDate(),TimeUtils.dateTimeFormat));
		/**设置提醒*/
		alarmManager.set(AlarmManager.RTC_WAKEUP,
				TimeUtils.timeStrToLong(remindObj.getDate(),TimeUtils.dateTimeFormat),
				pendingAction);
	}
	
	public final void cancelReminder(ReminderInfo remindObj) {
		Intent alarmIntent = new Intent(context, ActionBroadCast.class);
		alarmIntent.putExtra("remind_obj", remindObj);
		PendingIntent alarmAction = 
				PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
		alarmManager.cancel(alarmAction);
	}
}
