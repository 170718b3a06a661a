/*
 * Handles ADActivity's messages. Message 2 carries a version lookup result, which is stored
 * through versionDao on success. Message 3, posted by AdTimerTask, shows the ad image and starts
 * AdLoadTask.
 */
package com.norneria;

import android.os.Handler;
import android.os.Message;

import com.norneria.api.ApiResult;
import com.norneria.model.ShowInfo;
import com.norneria.tools.DebugLog;

final class AdHandler extends Handler {
	private ADActivity activity;

	AdHandler(ADActivity adActivity) {
		this.activity = adActivity;
	}

	public final void handleMessage(Message msg) {
		// The cast runs for every message. Message 3 arrives with a null obj, which casts without
		// error; any non-ApiResult obj would throw here.
		ApiResult versionResult = (ApiResult) msg.obj;
		switch (msg.what) {
		case 2:
			if (versionResult.success == true) {
				ShowInfo versionInfo = (ShowInfo) versionResult.data;
				activity.versionDao.saveVersion(versionInfo);
				
			} else {
				DebugLog.log("ADActivity", "---------暂未获取到版本信息");
			}
			break;
		case 3:
			// 显示广告图片并开始加载
			activity.adView.setBackgroundResource(R.drawable.adpic);
			AdLoadTask adLoadTask = new AdLoadTask(activity);
			adLoadTask.execute("");
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
