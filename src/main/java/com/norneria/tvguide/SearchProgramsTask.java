package com.norneria.tvguide;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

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

	protected final Object doInBackground(Object[] arg0) {
		Handler localHandler = this.activity.handler;
		String keyword = this.keyword;
		// Results are tagged with 2, the same tag LoadEpisodeRangeTask uses for its handler.
		ResultSender localResultSender = new ResultSender(localHandler, 2);
		new ApiResult();
		JsonApi localJsonApi = new JsonApi();
		// searchData runs off the UI thread. Only the handler message reaches the activity.
		ApiResult localApiResult = (ApiResult) localJsonApi.searchData(keyword);
		localResultSender.send(localApiResult);

		return "";
	}

	protected final void onPreExecute() {
		TVGuide_Content_ProgramListActivity.showProgressDialog(this.activity);
		super.onPreExecute();
	}
}
