/*
 * Loads one page of works: the progress dialog opens on the UI thread, then requestEditorList runs
 * on the worker thread with the activity's handler.
 */
package com.norneria.star;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiRequests;

/**
 * Requests one page of works; the reply goes to activity.handler, where 3 matches the works-list
 * case.
 */
final class LoadStarWorksTask extends AsyncTask<Object, String, Object> {
	private StarContentActivity activity;
	private Context context;
	private int page;

	public LoadStarWorksTask(StarContentActivity activity, Context context,
			int page) {
		this.activity = activity;
		this.context = context;
		this.page = page;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The page comes from the constructor, pageSize and starId from the activity when the task
		// runs; the literals 5 and "" are passed through unchanged.
		ApiRequests.requestEditorList(activity.handler, 3,
				5, "", page,
				activity.pageSize, activity.starId);
		return "";
	}

	@Override
	protected final void onPreExecute() {
		// onPreExecute runs on the UI thread, so the indicator shows before the request; the
		// handler hides it.
		StarContentActivity.showProgressDialog(activity);
		super.onPreExecute();
	}
}
