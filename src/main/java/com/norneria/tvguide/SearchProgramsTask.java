/*
 * Runs a keyword search for TVGuide_Content_ProgramListActivity. onPreExecute shows the activity's
 * progress dialog. doInBackground then calls JsonApi.searchData and passes the ApiResult to a
 * ResultSender on activity.handler with tag 2. Nothing in this task closes the dialog.
 */
package com.norneria.tvguide;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

/**
 * Searches programs by keyword in the background and sends the result to the activity handler.
 */
final class SearchProgramsTask extends AsyncTask {
	private TVGuide_Content_ProgramListActivity activity;
	private Context context;
	private String keyword;

	public SearchProgramsTask(TVGuide_Content_ProgramListActivity activity,
			Context context, String keyword) {
		this.activity = activity;
		this.context = context;
		this.keyword = keyword;
	}

	protected final Object doInBackground(Object[] params) {
		// Results are tagged with 2, the same tag LoadEpisodeRangeTask uses for its handler.
		ResultSender sender = new ResultSender(this.activity.handler, 2);
		// searchData runs off the UI thread. Only the handler message reaches the activity.
		ApiResult result = (ApiResult) new JsonApi().searchData(this.keyword);
		sender.send(result);

		return "";
	}

	protected final void onPreExecute() {
		TVGuide_Content_ProgramListActivity.showProgressDialog(this.activity);
		super.onPreExecute();
	}
}
