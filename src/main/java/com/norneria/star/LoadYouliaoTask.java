/*
 * Fetches one page of gossip for activity.starId: onPreExecute shows the progress dialog on the UI
 * thread, then doInBackground calls requestGossipyList with the activity's handler.
 */
package com.norneria.star;

import android.content.Context;
import android.os.AsyncTask;

import com.norneria.api.ApiRequests;

/**
 * 翻页的异步类
 * @desc <b>加载明星八卦的翻页加载</b>
 */
final class LoadYouliaoTask extends AsyncTask {
	private StarContentActivity activity;
	private Context context;
	private int pageIndex;

	/**
	 * 构造器
	 */
	public LoadYouliaoTask(StarContentActivity activity, Context context, int pageIndex) {
		this.activity = activity;
		this.context = context;
		// pageIndex is fixed per task, and an AsyncTask executes only once, so each further page
		// needs a new task.
		this.pageIndex = pageIndex;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// 根据页数和每页显示记录数来获取记录
		// Records for pageIndex and activity.pageSize are sent to activity.handler.
		ApiRequests.requestGossipyList(activity.handler, 4, 6, 0, pageIndex, activity.pageSize, activity.starId,
				0);
		// This return value is not used.
		return "";
	}

	/* 异步开启 */
	@Override
	protected void onPreExecute() {
		StarContentActivity.showProgressDialog(activity);
		super.onPreExecute();
	}

}
