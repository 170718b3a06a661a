/*
 * Loads one page of reviews off the UI thread. onPreExecute shows the activity's progress dialog
 * first, then doInBackground calls the JSON API and posts the ApiResult to the activity's handler
 * with message code 2.
 */
package com.norneria.tvguide;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

/**
 * 获取Review
 */
final class ReviewLoadTask extends AsyncTask {

	private TVGuide_VarietyShowActivity activity;
	private Context context;
	private int page;

	public ReviewLoadTask(TVGuide_VarietyShowActivity activity,
			Context context, int page) {
		super();
		this.activity = activity;
		this.context = context;
		this.page = page;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The sender is bound to the activity's handler, so the result is delivered through that
		// handler's queue rather than straight from this worker thread.
		ResultSender sender = new ResultSender(this.activity.handler, 2);
		ApiResult result = (ApiResult) new JsonApi().getReview(this.page);
		sender.send(result);
		// This class never reads the returned string; results reach the screen only through the
		// handler message.
		return "";
	}

	@Override
	protected final void onPreExecute() {
		activity.showProgressDialog();
		super.onPreExecute();
	}

}
