package com.norneria.tvguide;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiRequests;
import com.norneria.tools.DebugLog;

/**
 * Requests the editor list for one channel in the background. The result goes to handler3.
 */
final class LoadGuideListTask extends AsyncTask {
	private TVGuideActivity activity;
	private Context context;
	private int pageSize;
	private int channelId;

	public LoadGuideListTask(TVGuideActivity activity, Context context,
			int pageSize, int channelId) {
		this.activity = activity;
		this.context = context;
		this.pageSize = pageSize;
		this.channelId = channelId;
	}

	protected final Object doInBackground(Object[] paramArrayOfParams) {
		// The constructor's pageSize and the activity's pageSize are separate values, and both are
		// passed to this call.
		ApiRequests.requestEditorList(this.activity.handler3, 1, this.pageSize, "", this.channelId, this.activity.pageSize, 0);

		return "";
	}

	protected final void onPreExecute() {
		// 0 is View.VISIBLE. The footer is shown only while more data is expected.
		if (this.activity.hasMoreData)
			this.activity.footerView.setVisibility(0);
		else {
			TVGuideActivity.showProgressDialog(this.activity);
		}
		DebugLog.log("sk", "<----------------------------------StartDialog---------------------------------------->");
		super.onPreExecute();
	}
}
