/*
 * doInBackground builds a Downloader from the stored context, URL and activity.handler and calls
 * start(), then returns "", which is dropped because onPostExecute is not overridden.
 */
package com.norneria;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.tools.Downloader;

/**
 * Starts a Downloader for the given URL with MenuActivity's handler.
 */
final class DownloadTask extends AsyncTask {
	private MenuActivity activity = null;
	private Context context = null;
	private String url = null;

	DownloadTask(MenuActivity act, Context ctx, String apkUrl) {
		activity = act;
		context = ctx;
		url = apkUrl;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		(new Downloader(context, url, activity.handler)).start();
		return "";
	}

}
