package com.norneria.tvmeadguide;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

/**
 * @类名 LoadDataTask.java
 */

final class LoadDataTask extends
		AsyncTask<Object, Integer, Object> {

	private TVmeadGuideActivity activity;
	private Context context;

	public LoadDataTask(TVmeadGuideActivity activity, Context context) {

		this.activity = activity;
		this.context = context;
	}

	@Override
	protected final void onPreExecute() {
		
		activity.showProgressDialog();
		super.onPreExecute();
	}

	/**
	 * Runs off the UI thread. The result goes to listHandler with what 0, and that receiver must
	 * dismiss the popup because this task has no onPostExecute.
	 */
	@Override
	protected final Object doInBackground(Object... params) {
	
		ResultSender resultSender = new ResultSender(activity.listHandler, 0);
		JsonApi api = new JsonApi();
		 
		ApiResult result = (ApiResult) api.getTypeList();
		
		resultSender.send(result);
		
		// The return value is not used.
		return "";
	}

}
