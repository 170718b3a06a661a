/*
 * Shows the dialog first, then requestGossipyList asks for pageSize items from pageno on for
 * subjectId. The reply arrives on activity.handler, not through the return value.
 */
package com.norneria.tvguide;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiRequests;

/**
 * Requests one page of the variety show's list for activity.subjectId in the background. Results
 * come back through activity.handler.
 */
final class LoadVarietyYouliaoTask extends AsyncTask {

	private Context context;
	/**
	 * Filled into the same argument slot that LoadTelePlayYouliaoTask fills with position.
	 */
	private int pageno;
	private TVGuide_VarietyShowActivity activity;

	public LoadVarietyYouliaoTask(TVGuide_VarietyShowActivity activity, Context context, int pageno) {
		this.activity = activity;
		this.context = context;
		this.pageno = pageno;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		ApiRequests.requestGossipyList(activity.handler, 3, 5, 0, pageno, activity.pageSize, 0, activity.subjectId);
		return "";
	}

	@Override
	protected final void onPreExecute() {
		// Progress is shown before the request starts.
		activity.showProgressDialog();
		super.onPreExecute();
	}
}
