/*
 * Fetches one kind of star photo for the activity: the progress dialog opens on the UI thread,
 * then the worker calls JsonApi and passes the result to the activity's handler.
 */
package com.norneria.star;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.api.ResultSender;

/**
 * 下载有关星的相关数据
 */
final class LoadAlbumPhotosTask extends AsyncTask {
	private StarContentActivity activity;
	private Context context;
	private int picType;

	/**
	 * 构造器
	 */
	public LoadAlbumPhotosTask(StarContentActivity activity, Context context, int picType) {
		this.activity = activity;
		this.context = context;
		// picType goes to getStarPhotos unchanged; this class does not interpret it.
		this.picType = picType;
	}

	/* 后台加载图片 */
	@Override
	protected Object doInBackground(Object... arg0) {
		// The result reaches activity.handler as message code 2, so the handler must read code 2
		// as star photos.
		ResultSender sender = new ResultSender(activity.handler, 2);
		// activity.starId is read when the task runs, not when it is constructed.
		ApiResult result = (ApiResult) new JsonApi().getStarPhotos(picType, activity.starId);
		sender.send(result);
		// This return value is not used; the data is delivered only through the sender.
		return "";
	}

	/* 异步开启 */
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground starts.
		StarContentActivity.showProgressDialog(activity);
		super.onPreExecute();
	}
}
