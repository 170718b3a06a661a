package com.norneria.star;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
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
		Handler handler = activity.listHandler;
		int pageId = page;
		int pageSize = activity.pageSize;
		ResultSender sender = new ResultSender(handler, 1);
		ApiResult res = new ApiResult();
		JsonApi json = new JsonApi();
		res = (ApiResult) json.getStarList(pageId, pageSize);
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
