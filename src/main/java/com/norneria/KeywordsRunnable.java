/*
 * Runs on the worker thread that UserSearchActivity starts: fetches the search keywords and sends
 * the ApiResult to keywordsHandler as message 1.
 */
package com.norneria;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

final class KeywordsRunnable implements Runnable {
	private UserSearchActivity context;

	KeywordsRunnable(UserSearchActivity activity) {
		context = activity;
	}

	@Override
	public void run() {
		ResultSender rs=new ResultSender(context.keywordsHandler, 1);
		ApiResult result = (ApiResult) new JsonApi().getSearchKey();
		rs.send(result);
	}
}
