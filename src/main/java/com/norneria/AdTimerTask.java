/*
 * Timer task that runs on the Timer's thread, posts message 3 to ADActivity's handler and then
 * passes the activity to ADActivity.clearTimer.
 */
package com.norneria;

import android.os.Message;

import java.util.TimerTask;

final class AdTimerTask extends TimerTask {
	private ADActivity activity;

	AdTimerTask(ADActivity activity) {
		this.activity = activity;
	}

	// 通知界面显示广告图片，然后交由ADActivity继续处理
	public final void run() {
		Message msg = new Message();
		msg.what = 3;
		activity.handler.sendMessage(msg);
		ADActivity.clearTimer(activity);
	}
}
