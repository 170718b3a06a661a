/*
 * Shows the activity's progress dialog, then asks ApiRequests.requestProgram for programId on a
 * background thread. The data arrives as a message on activity.handler, and nothing in this task
 * closes the dialog.
 */
package com.norneria.tvguide;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiRequests;

/**
 * Requests program data for programId in the background. The result goes to the activity handler.
 */
final class LoadTelePlayDetailsTask extends AsyncTask {
	private TVGuide_TelePlayActivity activity;
	private Context context;
	private int programId;

	public LoadTelePlayDetailsTask(TVGuide_TelePlayActivity activity,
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
		// This runs on the UI thread before doInBackground starts.
		TVGuide_TelePlayActivity.showProgressDialog(this.activity);
		super.onPreExecute();
	}
}
