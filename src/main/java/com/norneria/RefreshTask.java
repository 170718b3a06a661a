package com.norneria;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.tools.Downloader;

/**
 * Starts a Downloader for the named file with MenuActivity's handler.
 */
final class RefreshTask extends AsyncTask {
	private MenuActivity activity = null;
	private Context context = null;
	private String name = null;

	RefreshTask(MenuActivity act, Context ctx, String xmlName) {
		activity = act;
		context = ctx;
		name = xmlName;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... params) {
		(new Downloader(context, name, activity.handler)).start();
		return "";
	}

}
