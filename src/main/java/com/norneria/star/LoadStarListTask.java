package com.norneria.star;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;
import com.norneria.api.ApiResult;

/**
 * Fetches one page of stars off the UI thread and posts the ApiResult to activity.listHandler with
 * what 1.
 */
final class LoadStarListTask extends AsyncTask<Object, String, Object> {
	private TVGuide_StarActivity activity;
	private Context context;
	private int page;

	public LoadStarListTask(TVGuide_StarActivity activity, Context context,
			int page) {
		this.activity = activity;
		this.context = context;
		this.page = page;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		ResultSender sender = new ResultSender(activity.listHandler, 1);
		JsonApi json = new JsonApi();
		ApiResult res = (ApiResult) json.getStarList(page, activity.pageSize);
		sender.send(res);
		return "";
	}

	@Override
	protected final void onPreExecute() {
		// While loadingMore is set only the list footer shows, else the full dialog. StarListHandler
		// case 1 hides both and clears loadingMore.
		if (activity.loadingMore) {
			activity.footerView.setVisibility(View.VISIBLE);
		} else {
			TVGuide_StarActivity.showLoadingDialog(activity);
		}
		super.onPreExecute();
	}
}
