/*
 * Handles a fired reminder alarm in two stages, chosen by the reminder's type field. A reminder
 * not yet marked shows a notification, has its stored row set to type 1 and saved, tells the UI
 * through the shared static handler with what=1, and is scheduled again with its date moved one
 * step forward. A reminder that arrives with type 1 has its date moved one step back to the stored
 * key, that row is deleted, and the UI gets what=2. Any exception inside is printed and logged, so
 * the receiver still returns normally.
 */
package com.norneria.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.norneria.MyReminderActivity;
import com.norneria.database.RemindDao;
import com.norneria.model.ReminderInfo;
import com.norneria.tools.DebugLog;
import com.norneria.tools.NotificationHelper;
import com.norneria.tools.ReminderScheduler;
import com.norneria.tools.TimeUtils;

import java.util.Date;

/**
 * 接收提醒广播的接收器，主要进行以下处理：
 * (1)：更新数据库信息，设置下次的提醒任务；
 * (2)：向主Activity发送更新提醒信息消息
 * (3)：启动通知栏通知，显示通知信息；
 *
 */
public class ActionBroadCast extends BroadcastReceiver {
    /**
     * Read from the activity's static field on every receive; each send is null-checked, so UI
     * messages are skipped while it is null.
     */
    private Handler handler;// 发送UI更新消息
    private ReminderScheduler scheduler; // 提醒设置类
    private RemindDao remindDao = null;
    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("lb", "OnReceive");
        try {
            handler = MyReminderActivity.handler;
            remindDao = new RemindDao(context);
            // The object arrives as a Serializable extra under the key remind_obj; if the extra is
            // missing, getSerializableExtra returns null, the title call below throws, and the
            // catch block handles it.
            ReminderInfo reminder = (ReminderInfo) intent
                    .getSerializableExtra("remind_obj");
            DebugLog.log("lb", "接收到对象" + reminder.getTitle());
            NotificationHelper notificationHelper = new NotificationHelper(context,
                    reminder);
            // 判断是否属于节目单已经播出的
            if (reminder.getType() == 1) {
                // 更新数据库
                String alarmTimeStr = TimeUtils
                        .shiftDate(
                                new Date(TimeUtils.timeStrToLong(
                                        reminder.getDate(),
                                        TimeUtils.dateTimeFormat)), -1,
                                TimeUtils.dateTimeFormat);
                DebugLog.log("lb", "一天以前的时间是：" + alarmTimeStr);
                // The else branch saves the row under its original date and only then moves the
                // copy forward one step before scheduling, so stepping a type 1 reminder back one
                // step gives the key the row was saved under.
                remindDao.deleteRemind(reminder.getProgramId(), alarmTimeStr);
                remindDao.closeCursor();

                reminder.setDate(alarmTimeStr);
                if (handler != null) {
                    // 更新 提醒成功通知
                    Message msg = new Message();
                    msg.obj = reminder;
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            } else{
                // 显示提醒通知信息
                notificationHelper.showNotification("'" + reminder.getTitle() + "'"
                        + "即将在" + reminder.getAirTime() + "播出！");

                ReminderInfo storedReminder = remindDao.getRemind(
                        reminder.getProgramId(), reminder.getDate());
                // Marking type 1 before saving is what sends this reminder down the delete branch
                // if it is received again.
                storedReminder.setType(1);
                // 更新数据库
                remindDao.saveRemind(storedReminder);

                if (handler != null) {
                    // 更新 提醒成功通知
                    Message msg = new Message();
                    msg.obj = reminder;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }

                String alarmTimeStr = TimeUtils
                        .shiftDate(
                                new Date(TimeUtils.timeStrToLong(
                                        storedReminder.getDate(),
                                        TimeUtils.dateTimeFormat)), 1,
                                TimeUtils.dateTimeFormat);
                DebugLog.log("lb", "一天以后的时间是：" + alarmTimeStr);

                // Set after the save, so the stored row keeps its original date and only the
                // scheduled copy carries the later one.
                storedReminder.setDate(alarmTimeStr);

                // 设置下次提醒
                scheduler = new ReminderScheduler(context);
                scheduler.setReminder(storedReminder);

            }

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log("lb", "出错啦" + e.getMessage());
        }
    }

}
