/*
 * Runs the start-up checks on a background thread before the main screen opens. doInBackground
 * uploads device info, fetches version info and saves it only when the call succeeds, sends the
 * result to the activity's handler as message 2 either way, and then runs checkReminderInfo.
 * onPostExecute runs on the UI thread once all of that has returned, and opens the main tab.
 */
package com.norneria;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;
import com.norneria.database.VersionDao;
import com.norneria.model.ShowInfo;
import com.norneria.tools.AppUtils;

/**
 * 进入主界面前的监测
 */
final class AdLoadTask extends AsyncTask {
	private ADActivity activity = null;

	AdLoadTask(ADActivity act) {
		activity = act;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Context context = activity.getApplicationContext();
		AppUtils.uploadDeviceInfo(context);

		// 提交版本更新请求。
		ResultSender rs = new ResultSender(activity.handler, 2);
		ApiResult result = (ApiResult) new JsonApi().getVersion();
		if (result.success) {
			new VersionDao(context).saveVersion((ShowInfo) result.data);
		}
		rs.send(result);

		activity.checkReminderInfo();

		return "";
	}

	// 检查完成后进入主界面
	@Override
	protected final void onPostExecute(Object result) {
		ADActivity.startMainTab(activity);
	}

}
