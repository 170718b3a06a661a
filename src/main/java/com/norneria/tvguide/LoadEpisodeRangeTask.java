/*
 * Loads the episodes between begin and end of one program. onPreExecute shows the activity's
 * progress dialog on the UI thread. doInBackground then calls JsonApi.getProgramSet and forwards
 * the ApiResult through a ResultSender on the activity handler. Nothing in this task closes the
 * dialog.
 */
package com.norneria.tvguide;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

/**
 * Fetches one page of a program set in the background and sends the result to the activity
 * handler.
 */
final class LoadEpisodeRangeTask extends AsyncTask {
	private TVGuide_TelePlayActivity activity;
	private Context context;
	private int programId;
	private int begin;
	private int end;

	public LoadEpisodeRangeTask(TVGuide_TelePlayActivity activity,
			Context context, int programId, int begin, int end) {
		this.activity = activity;
		this.context = context;
		this.programId = programId;
		this.begin = begin;
		this.end = end;
	}

	protected final Object doInBackground(Object[] params) {
		// Results are tagged with 2, the same tag SearchProgramsTask uses.
		ResultSender sender = new ResultSender(this.activity.handler, 2);
		ApiResult result = (ApiResult) new JsonApi().getProgramSet(this.programId,
				this.begin, this.end);
		sender.send(result);

		// The returned string is unused; the handler message is the only output.
		return "";
	}

	protected final void onPreExecute() {
		// This runs on the UI thread before the request. It is the same pre-step as in
		// LoadTelePlayDetailsTask.
		TVGuide_TelePlayActivity.showProgressDialog(this.activity);
		super.onPreExecute();
	}
}
