package com.norneria.tvguide;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiRequests;

/**
 * Requests the play channels of one subject off the UI thread. The reply arrives through
 * activity.handler; the task's own result is always an empty string.
 */
final class ProgramListLoadTask extends AsyncTask {

	private Context context;
	private int gid;
	private int type;
	private int setOrder;
	private TVGuide_Content_ProgramListActivity activity;

	public ProgramListLoadTask(TVGuide_Content_ProgramListActivity activity, Context context,
			int gid, int type, int setOrder) {
		this.activity = activity;
		this.context = context;
		this.gid = gid;
		this.type = type;
		this.setOrder = setOrder;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		ApiRequests.requestPlayChannels(activity.handler, 1, gid, type, setOrder);
		return "";
	}

	@Override
	protected final void onPreExecute() {
		// Progress is shown on the UI thread before the background request starts.
		TVGuide_Content_ProgramListActivity.showProgressDialog(activity);
		super.onPreExecute();
	}
	
}
