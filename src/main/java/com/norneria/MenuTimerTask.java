/*
 * Timer task that posts message 8, the code DownloadHandler answers with showVersions, to
 * MenuActivity's handler, then clears the activity's timer field.
 */
package com.norneria;

import android.os.Message;

import java.util.TimerTask;

final class MenuTimerTask extends TimerTask {
	private MenuActivity activity;

	MenuTimerTask(MenuActivity mainMenu) {
		this.activity = mainMenu;
	}

	// 通知主界面处理版本信息，并清空定时器引用
	public final void run() {
		Message msg = new Message();
		msg.what = 8;
		activity.handler.sendMessage(msg);
		activity.timer = null;
	}
}
