/*
 * Runs ImageLoader.downloadAndCache for one URL on its own thread, passing the handler through.
 */
package com.norneria.tools;

import android.os.Handler;

final class ImageDownloadThread extends Thread {

	private ImageLoader loader;
	private String url;
	private Handler handler;

	public ImageDownloadThread(ImageLoader loader, String url,
			Handler handler) {
		this.loader = loader;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		ImageLoader.downloadAndCache(this.loader, this.url, this.handler);
	}
}
