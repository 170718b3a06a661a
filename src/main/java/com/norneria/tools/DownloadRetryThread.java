/*
 * Background thread that runs ImageLoader2.downloadImage for one URL, so the download and its
 * Handler reply happen off the calling thread.
 */
package com.norneria.tools;

import android.os.Handler;

final class DownloadRetryThread extends Thread {
	private ImageLoader2 owner;
	private String url;
	private Handler handler;

	public DownloadRetryThread(ImageLoader2 owner, String url, Handler handler) {
		this.owner = owner;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		owner.downloadImage(url, handler);
	}
}
