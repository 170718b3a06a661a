package com.norneria.tvguide;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiRequests;

/**
 * Requests one page of variety programs in the background and delivers the result to the activity
 * handler.
 */
final class LoadVarietyShowDetailsTask extends AsyncTask {
	private TVGuide_VarietyShowActivity activity;
	private Context context;
	private int pageIndex;

	public LoadVarietyShowDetailsTask(TVGuide_VarietyShowActivity activity,
			Context context, int pageIndex) {
		this.activity = activity;
		this.context = context;
		this.pageIndex = pageIndex;
	}

	protected final Object doInBackground(Object[] paramArrayOfParams) {
		ApiRequests.requestProgram(this.activity.handler, this.pageIndex);
		return "";
	}

	protected final void onPreExecute() {
		// This runs on the UI thread before the request starts.
		this.activity.showProgressDialog();
		super.onPreExecute();
	}
}
