package com.norneria;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

/**
 * Sends the feedback result for query to MenuActivity's handler as message 7.
 */
final class SearchTask extends AsyncTask {
	private MenuActivity activity = null;
	private Context context = null;
	private String query = null;

	SearchTask(MenuActivity act, Context ctx, String q) {
		activity = act;
		context = ctx;
		query = q;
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
		ApiResult result = (ApiResult) new JsonApi().feedback(query);
		rs.send(result);
		return "";
	}

}
