/*
 * Runs a star keyword search off the UI thread. onPreExecute builds a progress dialog, stores it
 * on the owning TVGuide_StarActivity and shows it. doInBackground then calls JsonApi.searchStar
 * with the keyword and passes the result to a ResultSender bound to that activity's listHandler.
 */
package com.norneria.star;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norneria.R;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

/**
 * 搜索明星
 */
final class SearchStarTask extends AsyncTask {

	private String keyword;
	private Context context;
	private TVGuide_StarActivity activity;

	public SearchStarTask(TVGuide_StarActivity activity,
			Context context, String keyword) {
		this.activity = activity;
		this.context = context;
		this.keyword = keyword;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// what 2 identifies search results to listHandler. The loading dialog opened in onPreExecute
		// is not closed in this class.
		ResultSender sender = new ResultSender(this.activity.listHandler, 2);
		sender.send(new JsonApi().searchStar(this.keyword));
		return "";
	}

	@Override
	protected final void onPreExecute() {
		// Each execution overwrites activity.loadingDialog with a new Dialog, so a dialog left by
		// an earlier run is no longer reachable through that field.
		this.activity.loadingDialog = new Dialog(this.activity,
				R.style.MyDialog);
		this.activity.loadingDialog
				.setContentView(R.layout.view_dialog_progressbar);

		if (this.activity.loadingDialog != null)
			this.activity.loadingDialog.show();
		super.onPreExecute();
	}
}
