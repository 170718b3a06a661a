/*
 * Unlike the sibling tasks, this one builds its own progress Dialog with the MyDialog style and
 * progress-bar layout and stores it in activity.progressDialog before the worker fetches details.
 */
package com.norneria.star;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norneria.R;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

/**
 * Fetches details for starId off the UI thread and posts the result to activity.handler with what
 * 1. onPreExecute opens the progress dialog on the UI thread first.
 */
final class LoadStarDetailsTask extends AsyncTask {

	public LoadStarDetailsTask(StarContentActivity activity,
			Context context, int starId) {
		this.activity = activity;
		this.context = context;
		this.starId = starId;
	}

	private StarContentActivity activity;
	private Context context;
	private int starId;

	@Override
	protected final Object doInBackground(Object[] params) {
		ResultSender sender = new ResultSender(this.activity.handler, 1);
		// starId is the constructor argument, not activity.starId, which the other tasks read.
		sender.send(new JsonApi().getStarDetails(starId));
		return "";
	}

	@Override
	protected final void onPreExecute() {
		// Each run replaces activity.progressDialog with a new Dialog; an earlier one is not
		// dismissed here.
		this.activity.progressDialog = new Dialog(this.activity,
				R.style.MyDialog);
		this.activity.progressDialog
				.setContentView(R.layout.view_dialog_progressbar);
		if (this.activity.progressDialog != null)
			this.activity.progressDialog.show();
		super.onPreExecute();
	}
}
