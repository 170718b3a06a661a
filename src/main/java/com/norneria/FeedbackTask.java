/*
 * Runs the feedback request on AsyncTask's worker thread and hands the result to activity.handler
 * through ResultSender; the returned "" is dropped, as onPostExecute is not overridden.
 */
package com.norneria;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

/**
 * Sends the feedback text and passes the result to MenuActivity's handler as message 7.
 */
final class FeedbackTask extends AsyncTask {
	private MenuActivity activity = null;
	private Context context = null;
	private String message = null;

	FeedbackTask(MenuActivity act, Context ctx, String text) {
		activity = act;
		context = ctx;
		message = text;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The result is always sent, whether or not it succeeded; the handler has to check
		// success.
		ResultSender rs = new ResultSender(activity.handler, 7);
		// The cast requires feedback() to return an ApiResult; any other type throws
		// ClassCastException before anything is sent.
		ApiResult result = (ApiResult) new JsonApi().feedback(message);
		rs.send(result);
		return "";
	}

}
