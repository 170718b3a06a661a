/*
 * Shows the activity's own progress dialog on the UI thread first. Then requestProgram for
 * programId runs in the background and answers through activity.handler. The returned string is
 * unused.
 */
package com.norneria.tvguide;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiRequests;

/**
 * Requests the details of programId in the background and delivers the result to the activity
 * handler.
 */
final class LoadVarietyShowDetailsTask extends AsyncTask {
	private TVGuide_VarietyShowActivity activity;
	private Context context;
	private int programId;

	public LoadVarietyShowDetailsTask(TVGuide_VarietyShowActivity activity,
			Context context, int programId) {
		this.activity = activity;
		this.context = context;
		this.programId = programId;
	}

	protected final Object doInBackground(Object[] params) {
		ApiRequests.requestProgram(this.activity.handler, this.programId);
		return "";
	}

	protected final void onPreExecute() {
		// This runs on the UI thread before the request starts.
		this.activity.showProgressDialog();
		super.onPreExecute();
	}
}
