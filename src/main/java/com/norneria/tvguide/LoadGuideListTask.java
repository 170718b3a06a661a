/*
 * Fetches one page of the list for channel tid, starting at index. onPreExecute uses
 * activity.loadingNextPage, which the scroll listeners set, to choose between the footer row and
 * the progress dialog. doInBackground then calls ApiRequests.requestEditorList with the activity's
 * pageSize. The reply goes to handler3, and the returned string is unused.
 */
package com.norneria.tvguide;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.norneria.api.ApiRequests;
import com.norneria.tools.DebugLog;

/**
 * Requests the editor list for one channel in the background. The result goes to handler3.
 */
final class LoadGuideListTask extends AsyncTask {
	private TVGuideActivity activity;
	private Context context;
	private int tid;
	private int index;

	public LoadGuideListTask(TVGuideActivity activity, Context context,
			int tid, int index) {
		this.activity = activity;
		this.context = context;
		this.tid = tid;
		this.index = index;
	}

	protected final Object doInBackground(Object[] params) {
		ApiRequests.requestEditorList(this.activity.handler3, 1, this.tid, "", this.index, this.activity.pageSize, 0);

		return "";
	}

	protected final void onPreExecute() {
		// The footer is shown only while more data is expected.
		if (this.activity.loadingNextPage)
			this.activity.footerView.setVisibility(View.VISIBLE);
		else {
			TVGuideActivity.showProgressDialog(this.activity);
		}
		DebugLog.log("sk", "<----------------------------------StartDialog---------------------------------------->");
		super.onPreExecute();
	}
}
