package com.norneria.tvguide;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiRequests;

/**
 * Requests one page of play channels off the UI thread. The reply arrives through
 * activity.handler; the task's own result is always an empty string.
 */
final class ProgramListLoadTask extends AsyncTask {

	private Context context;
	private int category;
	private int pageno;
	private int pagesize;
	private TVGuide_Content_ProgramListActivity activity;

	public ProgramListLoadTask(TVGuide_Content_ProgramListActivity activity, Context context,
			int category, int pageno, int pagesize) {
		this.activity = activity;
		this.context = context;
		this.category = category;
		this.pageno = pageno;
		this.pagesize = pagesize;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		ApiRequests.requestPlayChannels(activity.handler, 1, category, pageno, pagesize);
		return "";
	}

	@Override
	protected final void onPreExecute() {
		// Progress is shown on the UI thread before the background request starts.
		TVGuide_Content_ProgramListActivity.showProgressDialog(activity);
		super.onPreExecute();
	}
	
}
